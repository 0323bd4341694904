/*
 * Declares an empty class with no properties or behavior.
 */
package net.pririvel.commons.api.model

class EditNodeModel
