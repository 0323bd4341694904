// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker kept in the
// stand-in GoogleMap's marker list until remove() or GoogleMap.clear().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    BitmapDescriptor icon;
    private Object tag;

    /** Made by the stand-in GoogleMap, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
