/*
 * Event carrying one nullable tag string, which is its only data field.
 */
package net.pririvel.commons.bus

class OnRetryClick(var tag: String?)
