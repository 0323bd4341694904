/*
 * Event carrying a nullable current people count as its only field.
 */
package net.pririvel.commons.bus

class OnChangePrice(var currentPeopleNumber: Int?)
