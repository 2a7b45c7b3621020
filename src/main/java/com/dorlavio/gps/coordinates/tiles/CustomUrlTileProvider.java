package com.dorlavio.gps.coordinates.tiles;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Tile provider for tile servers addressed by a URL template. The placeholders {x}, {y} and {z}
 * are replaced by the tile column, row and zoom, in whatever order the template names them.
 */
public class CustomUrlTileProvider extends UrlTileProvider {

    private final String urlTemplate;

    public CustomUrlTileProvider(int width, int height, String urlTemplate) {
        super(width, height);
        this.urlTemplate = urlTemplate;
    }

    /**
     * Returns null when the filled template is not a valid URL, which the map treats as no tile.
     */
    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        String url = urlTemplate.replace("{x}", String.valueOf(x))
                .replace("{y}", String.valueOf(y))
                .replace("{z}", String.valueOf(zoom));
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
