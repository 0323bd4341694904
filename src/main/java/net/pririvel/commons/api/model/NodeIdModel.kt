/*
 * Holds a single nodeId string, which is null until set.
 */
package net.pririvel.commons.api.model

class NodeIdModel{
    var nodeId :String?= null

}
