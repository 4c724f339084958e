/*
 * Converts a YUV_420_888 Image into an ARGB_8888 Bitmap. copyYuvPlanes packs the cropped planes
 * into one NV21-ordered buffer: the full Y block, then interleaved V and U. imageToBitmap feeds
 * that buffer to RenderScript's ScriptIntrinsicYuvToRGB and copies the output into the bitmap.
 * Each RenderScript object it creates is destroyed before returning.
 */
package io.unico.sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class YuvImageConverter {
    public static Bitmap imageToBitmap(Image image, Context context) {
        int iW = image.getWidth();
        int iH = image.getHeight();
        // The bitmap uses the full image size while the buffer follows the crop rect, so the
        // conversion expects the crop to cover the whole image.
        Bitmap bitmap = Bitmap.createBitmap(iW, iH, Bitmap.Config.ARGB_8888);
        // Holds crop width times crop height, the number of Y samples; a 640x480 crop gives
        // 307200.
        int chromaRowStride = image.getCropRect().width() * image.getCropRect().height();
        // YUV_420_888 uses 12 bits per pixel, so 640x480 needs 307200 * 12 / 8 = 460800 bytes: the
        // Y block plus half as much again for V and U.
        ByteBuffer yuvBytes = ByteBuffer.allocateDirect(ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * chromaRowStride / 8);
        ((Buffer) yuvBytes).rewind();
        copyYuvPlanes(image, yuvBytes.array(), chromaRowStride);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yTrsSkript = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        // Element.YUV with NV21 matches the V-before-U interleave that copyYuvPlanes writes.
        Type.Builder nv21TypeBuilder = new Type.Builder(rs, Element.YUV(rs)).setYuvFormat(ImageFormat.NV21);
        Allocation frameDataAlloc = Allocation.createSized(rs, nv21TypeBuilder.create().getElement(), yuvBytes.array().length);
        Allocation allocOut = Allocation.createFromBitmap(rs, bitmap);
        frameDataAlloc.copyFrom(yuvBytes.array());
        yTrsSkript.setInput(frameDataAlloc);
        yTrsSkript.forEach(allocOut);
        allocOut.copyTo(bitmap);
        // Releases the native RenderScript memory; the bitmap already holds the pixels at this
        // point.
        frameDataAlloc.destroy();
        allocOut.destroy();
        yTrsSkript.destroy();
        rs.destroy();
        return bitmap;
    }

    // Copies the cropped Y plane, then interleaves the V and U planes after it (NV21 layout)
    private static void copyYuvPlanes(Image image, byte[] data, int expectedPlaneSize) {
        Rect imageCropRect = image.getCropRect();
        Image.Plane[] planes = image.getPlanes();
        // In YUV_420_888, plane 0 is Y, plane 1 is U and plane 2 is V.
        for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
            Rect crop2;
            Image.Plane plane = planes[planeIndex];
            int offset = 0;
            int outputStride = 0;
            if (planeIndex == 0) {
                offset = 0;
                outputStride = 1;
            } else if (planeIndex == 1) {
                // U goes to the odd positions after the Y block and V to the even ones, which
                // gives NV21's VU order; with a plane size of 307200, V starts at 307200 and U at
                // 307201.
                offset = expectedPlaneSize + 1;
                outputStride = 2;
            } else if (planeIndex == 2) {
                offset = expectedPlaneSize;
                outputStride = 2;
            }
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            if (planeIndex == 0) {
                crop2 = imageCropRect;
            } else {
                // Chroma is subsampled by 2 in each direction, so the crop rect is halved; a
                // 640x480 crop becomes 320x240.
                crop2 = new Rect(imageCropRect.left / 2, imageCropRect.top / 2, imageCropRect.right / 2, imageCropRect.bottom / 2);
            }
            int w = crop2.width();
            int h = crop2.height();
            byte[] rowData = new byte[plane.getRowStride()];
            // Contiguous Y rows copy w bytes directly; otherwise the span from the first to the
            // last sample is read, so w = 320 with pixelStride 2 reads 639 bytes.
            int rowLen = pixelStride == 1 && outputStride == 1 ? w : ((w - 1) * pixelStride) + 1;
            for (int i = 0; i < h; i++) {
                ((Buffer) buffer).position((rowStride * (crop2.top + i)) + (crop2.left * pixelStride));
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(data, offset, rowLen);
                    offset += rowLen;
                } else {
                    buffer.get(rowData, 0, rowLen);
                    for (int col = 0; col < w; col++) {
                        // Takes every pixelStride-th byte and writes it every outputStride bytes,
                        // so the two chroma planes interleave.
                        data[offset] = rowData[col * pixelStride];
                        offset += outputStride;
                    }
                }
            }
        }
    }
}
