/*
 * Event carrying a nullable week string as its single payload field.
 */
package net.pririvel.commons.bus

class OnWeekListResault(var week: String?)
