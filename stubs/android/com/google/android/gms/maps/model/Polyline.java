// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): a line kept in the
// stand-in GoogleMap's polyline list until remove() or GoogleMap.clear().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private int color;
    private boolean clickable;
    private Object tag;

    /** Made by the stand-in GoogleMap, which passes its polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.color = options.getColor();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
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
