package cz.dalnodex.strix

import org.osmdroid.tileprovider.tilesource.XYTileSource

/**
 * Online map tiles from the given base URLs, addressed as zoom/x/y.png.
 */
class GeoprojektTileSource(baseUrls: Array<String>) :
    XYTileSource("Geoprojekt", 0, 19, 256, ".png", baseUrls)
