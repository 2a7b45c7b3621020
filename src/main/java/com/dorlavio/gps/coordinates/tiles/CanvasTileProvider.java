package com.dorlavio.gps.coordinates.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;

/**
 * Wraps another tile provider and redraws each of its tiles on a Canvas of the tile's size, so
 * tiles of any image format (PNG, JPEG) reach the map as PNG. Missing tiles pass through.
 */
public class CanvasTileProvider implements TileProvider {

    private final TileProvider tileProvider;

    public CanvasTileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        Tile tile = tileProvider.getTile(x, y, zoom);
        if (tile == null || tile == NO_TILE || tile.data == null) {
            return tile;
        }

        // Bytes that are no image (an error page, for example) give no tile.
        Bitmap source = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        if (source == null) {
            return NO_TILE;
        }

        // The source image is scaled to fill the tile when its size differs.
        Bitmap bitmap = Bitmap.createBitmap(tile.width, tile.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, null, new Rect(0, 0, tile.width, tile.height), null);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        source.recycle();
        bitmap.recycle();
        return new Tile(tile.width, tile.height, stream.toByteArray());
    }
}
