/*
 * Event carrying a nullable promotion code string as its only data.
 */
package net.pririvel.commons.bus

class OnCheckPromotion(var code: String?)
