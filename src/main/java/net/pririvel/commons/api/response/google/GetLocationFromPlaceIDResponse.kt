/*
 * Wraps one Result object, which stays null until a parser sets it.
 */
package net.pririvel.commons.api.response.google

import net.pririvel.commons.api.model.google.Result

class GetLocationFromPlaceIDResponse
{
    var result: Result? = null
}
