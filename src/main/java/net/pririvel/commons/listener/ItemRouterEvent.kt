/*
 * Mutable holder for an id, a name and an isSelectEndPoint value, each nullable and copied from
 * the constructor.
 */
package net.pririvel.commons.listener

class ItemRouterEvent(id: Int?, name: String?, isSelectEndPoint: Boolean?) {
    var name:String?=null
    var id:Int?=null
    var isSelectEndPoint:Boolean?=null
    init {
        this.name=name
        this.id=id
        this.isSelectEndPoint=isSelectEndPoint
    }
}
