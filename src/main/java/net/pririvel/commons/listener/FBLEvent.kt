/*
 * Empty class with no members or state; an instance carries only its type.
 */
package net.pririvel.commons.listener

class FBLEvent
