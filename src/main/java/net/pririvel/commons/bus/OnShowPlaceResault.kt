/*
 * Event pairing a place-ID location response with a DataModel; either of them may be null.
 */
package net.pririvel.commons.bus

import net.pririvel.commons.api.model.DataModel
import net.pririvel.commons.api.response.google.GetLocationFromPlaceIDResponse

class OnShowPlaceResault(var item: GetLocationFromPlaceIDResponse?, var dataModel: DataModel?)
