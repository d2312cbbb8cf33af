// Stand-in for the device's media decoders as MediaMetadataRetriever and MediaPlayer see a file:
// Robolectric's shadows of both read no file (no duration, size or rotation; MediaPlayer.setDataSource
// throws for a source it has not been told about). This reads a file's real figures with the host's
// ffprobe (Debian's; the program is the system property "ffprobe.path", default "ffprobe") and
// registers them with ShadowMediaMetadataRetriever.addMetadata and ShadowMediaPlayer.addMediaInfo
// under every name the app opens the file by (its path, its file:// uri, its content uris).
// ShadowMediaPlayer keeps no video size of its own, so applySize/preparedPlayer put the probed
// width and height on a player's shadow.
package host.media;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class MediaFigures {

    /** One file's figures as Android reports them. */
    public static final class Figures {
        public final String path;
        public final long durationMs;
        public final int width;
        public final int height;
        /** Clockwise degrees (METADATA_KEY_VIDEO_ROTATION). */
        public final int rotation;
        public final boolean hasVideo;
        public final boolean hasAudio;

        Figures(String path, long durationMs, int width, int height, int rotation, boolean hasVideo,
                boolean hasAudio) {
            this.path = path;
            this.durationMs = durationMs;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.hasVideo = hasVideo;
            this.hasAudio = hasAudio;
        }

        @Override
        public String toString() {
            return path + ": " + durationMs + " ms, " + width + "x" + height + ", rotation " + rotation
                    + (hasVideo ? ", video" : "") + (hasAudio ? ", audio" : "");
        }
    }

    /** Figures registered so far, by every name they were registered under. */
    private static final Map<String, Figures> registered = Collections.synchronizedMap(new HashMap<>());

    private MediaFigures() {
    }

    /** Reads a file's figures with ffprobe; throws IOException when ffprobe can't read it. */
    public static Figures probe(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("No such file: " + file);
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffprobe.path", "ffprobe"));
        command.add("-v");
        command.add("error");
        command.add("-show_entries");
        command.add("format=duration:stream=codec_type,width,height:stream_tags=rotate:stream_side_data=rotation");
        command.add("-of");
        command.add("default=noprint_wrappers=1");
        command.add(file.getPath());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        double seconds = -1;
        int width = 0;
        int height = 0;
        Integer rotateTag = null;
        Integer sideRotation = null;
        boolean hasVideo = false;
        boolean hasAudio = false;
        boolean inVideo = false;
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq);
                String value = line.substring(eq + 1).trim();
                switch (key) {
                    case "codec_type":
                        // only the first video stream gives the size and rotation
                        inVideo = "video".equals(value) && !hasVideo;
                        hasVideo |= "video".equals(value);
                        hasAudio |= "audio".equals(value);
                        break;
                    case "width":
                        if (inVideo) {
                            width = parseInt(value);
                        }
                        break;
                    case "height":
                        if (inVideo) {
                            height = parseInt(value);
                        }
                        break;
                    case "TAG:rotate":
                        if (inVideo) {
                            rotateTag = parseInt(value);
                        }
                        break;
                    case "rotation":
                        if (inVideo) {
                            sideRotation = parseInt(value);
                        }
                        break;
                    case "duration":
                        if (!"N/A".equals(value)) {
                            seconds = Double.parseDouble(value);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        try {
            if (process.waitFor() != 0 || seconds < 0) {
                throw new IOException("ffprobe can't read " + file + ": " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while probing " + file);
        }
        // A rotate tag is clockwise already; the display matrix's rotation is counter-clockwise.
        int rotation = rotateTag != null ? rotateTag : sideRotation != null ? -sideRotation : 0;
        rotation = ((rotation % 360) + 360) % 360;
        return new Figures(file.getPath(), Math.round(seconds * 1000), width, height, rotation,
                hasVideo, hasAudio);
    }

    /**
     * Probes the file and registers its figures under its path, its file:// uri and any other
     * names given (for example its content uri).
     */
    public static Figures register(File file, String... otherNames) throws IOException {
        Figures figures = probe(file);
        registerAs(figures, file.getPath());
        registerAs(figures, Uri.fromFile(file).toString());
        registerAs(figures, "file://" + file.getPath());
        for (String name : otherNames) {
            registerAs(figures, name);
        }
        return figures;
    }

    public static Figures register(String path, String... otherNames) throws IOException {
        return register(new File(path), otherNames);
    }

    /**
     * Registers a MediaStore content uri: the file is the row's _data; it is registered under
     * the uri and under the path.
     */
    public static Figures register(Context context, Uri contentUri) throws IOException {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(contentUri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null) {
            throw new IOException("No file behind " + contentUri);
        }
        return register(new File(path), contentUri.toString());
    }

    /** Registers figures already read under one more name (e.g. a copy that is identical). */
    public static void registerAs(Figures figures, String name) {
        registered.put(name, figures);
        // No frames are registered, so getFrameAtTime still gives nothing for these names, where a
        // real retriever decodes a frame.
        ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(figures.durationMs));
        if (figures.hasVideo) {
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf(figures.width));
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf(figures.height));
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                    String.valueOf(figures.rotation));
        }
        if (figures.hasAudio) {
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        // The second figure is the shadow's preparation delay, 0 ms here, where a real decoder
        // takes time to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name),
                new ShadowMediaPlayer.MediaInfo((int) figures.durationMs, 0));
    }

    /**
     * Puts the registered width and height of the player's data source on its shadow (the size
     * a real player reports once prepared, as the app's prepared listeners read it).
     */
    public static void applySize(MediaPlayer player, String name) {
        Figures figures = registered.get(name);
        if (figures == null) {
            throw new IllegalArgumentException("No figures registered for " + name);
        }
        ShadowMediaPlayer shadow = Shadow.extract(player);
        ReflectionHelpers.setField(shadow, "videoWidth", figures.width);
        ReflectionHelpers.setField(shadow, "videoHeight", figures.height);
    }

    /**
     * A player on a registered name, prepared and with its video size: what a VideoView hands its
     * OnPreparedListener.
     */
    public static MediaPlayer preparedPlayer(Context context, String name) throws IOException {
        if (registered.get(name) == null) {
            throw new IllegalArgumentException("No figures registered for " + name);
        }
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, Uri.parse(name));
        player.prepare();
        applySize(player, name);
        return player;
    }

    private static int parseInt(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
