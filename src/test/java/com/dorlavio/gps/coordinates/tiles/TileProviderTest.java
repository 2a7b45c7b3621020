package com.dorlavio.gps.coordinates.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.common.MapFragmentMethods;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/**
 * Native graphics mode makes PNG compression and decoding produce real pixels, which the colour
 * and size checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileProviderTest {

    /** The URL provider inside the overlay that the map screen adds for a map type. */
    private static CustomUrlTileProvider overlayUrls(MapTypesEnum type) throws Exception {
        Context context = TestScreens.app();
        GoogleMap map = new GoogleMap();
        // The overlay added for the map type is taken as the map's first tile overlay.
        MapFragmentMethods.ChangeMapTypeMap(type, map, context, new ImageView(context), new TextView(context));
        // The reflection depends on the private field being named "tileProvider", so renaming that
        // field breaks this helper.
        Field wrapped = CanvasTileProvider.class.getDeclaredField("tileProvider");
        wrapped.setAccessible(true);
        return (CustomUrlTileProvider) wrapped.get(map.getTileOverlays().get(0).getTileProvider());
    }

    @Test
    public void urlTemplatesGetColumnRowAndZoom() throws Exception {
        // With x 3, y 5 and zoom 4, the OSM template becomes zoom/x/y, giving /4/3/5.png.
        assertEquals("https://a.tile.openstreetmap.de/tiles/osmde/4/3/5.png",
                overlayUrls(MapTypesEnum.OSMDefault).getTileUrl(3, 5, 4).toString());
        // The USGS template orders the same tile as zoom/y/x, giving /4/5/3.
        assertEquals("https://basemap.nationalmap.gov/arcgis/rest/services/USGSImageryTopo/MapServer/tile/4/5/3",
                overlayUrls(MapTypesEnum.USImagery).getTileUrl(3, 5, 4).toString());
    }

    /** A 2x2 red PNG served on 127.0.0.1 comes back as a 256x256 red PNG; other answers give NO_TILE. */
    @Test
    public void canvasProviderRedrawsServedTileAsPngOfTileSize() throws Exception {
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 asks for a free port, which is read back below to build the template.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only /4/3/5.png gets the PNG. Every other path gets a body that is not an image.
            byte[] body = path.equals("/4/3/5.png") ? png.toByteArray() : "no image".getBytes();
            // Paths under /4/3/ answer 200 and all others answer 404, so an undecodable 200 and a
            // 404 can both be tested.
            exchange.sendResponseHeaders(path.startsWith("/4/3/") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TileProvider provider = new CanvasTileProvider(new CustomUrlTileProvider(256, 256,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/{z}/{x}/{y}.png"));
            // x 3, y 5 and zoom 4 map to /4/3/5.png, the only path that serves the image.
            Tile tile = provider.getTile(3, 5, 4);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length, options);
            assertEquals("image/png", options.outMimeType);
            assertEquals(256, tile.width);
            assertEquals(256, image.getWidth());
            assertEquals(256, image.getHeight());
            // The 2 × 2 red source is scaled to fill the whole tile, so the centre pixel is red.
            assertEquals(Color.RED, image.getPixel(128, 128));
            // /4/3/6.png answers 200 with a body that cannot be decoded, which also gives NO_TILE.
            assertSame(TileProvider.NO_TILE, provider.getTile(3, 6, 4));
            // /9/9/9.png answers 404, which gives NO_TILE.
            assertSame(TileProvider.NO_TILE, provider.getTile(9, 9, 9));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
