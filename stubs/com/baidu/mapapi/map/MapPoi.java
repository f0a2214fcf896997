// Stand-in for the Baidu map SDK's MapPoi (the SDK can't be had here): a point of interest on the map; only its type is used.
package com.baidu.mapapi.map;

public class MapPoi {
}
