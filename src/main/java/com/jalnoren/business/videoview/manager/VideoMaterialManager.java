package com.jalnoren.business.videoview.manager;

import android.media.MediaMetadataRetriever;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The splash material: a video placed at files/splash/material.mp4 plays instead of the bundled
 * splash.
 */
public class VideoMaterialManager {
    private static final VideoMaterialManager INSTANCE = new VideoMaterialManager();

    interface MaterialReader<T> {
        T read(MediaMetadataRetriever retriever);
    }

    public static VideoMaterialManager getInstance() {
        return INSTANCE;
    }

    /**
     * The material's path; null when there is none.
     */
    public String getMaterial() {
        File file = new File(BaseHelper.getContext().getFilesDir(), "splash/material.mp4");
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * Width and height of the material; null when it can't be read.
     */
    public List<Integer> getVideoDimensions() {
        return read(retriever -> Arrays.asList(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))));
    }

    /**
     * What the reader takes from the material; null without a material or when it can't be read.
     */
    <T> T read(MaterialReader<T> reader) {
        String material = getMaterial();
        if (material == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(material);
            return reader.read(retriever);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
