/* Stand-in for the Mapbox Maps SDK, a native map renderer that is not used here: only what the app calls. */
package com.mapbox.mapboxsdk.annotations;

/** A marker's image; the stand-in draws none, so an icon is known by itself alone. */
public class Icon {
}
