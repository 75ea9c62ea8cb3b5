/*
 * Stand-in for media3's HLS module (androidx.media3:media3-exoplayer-hls, which no reachable registry
 * serves): HlsMediaSource and its Factory, the class that DefaultMediaSourceFactory loads by name for
 * an .m3u8 address. It reads the playlist (following the first variant of a master playlist) and plays
 * the segments it lists one after the other as one progressive stream, as MPEG-TS segments allow. It
 * plays the segments listed when it opens; a live playlist is not reloaded. A playlist that cannot be
 * read or lists no segment fails the load, and the player reports the error as for any other stream.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource extends WrappingMediaSource {

    private HlsMediaSource(MediaSource segments) {
        super(segments);
    }

    public static final class Factory implements MediaSource.Factory {

        private final ProgressiveMediaSource.Factory segments;

        public Factory(DataSource.Factory dataSourceFactory) {
            segments = new ProgressiveMediaSource.Factory(() -> new SegmentDataSource(dataSourceFactory.createDataSource()));
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            segments.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            segments.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[]{C.CONTENT_TYPE_HLS};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(segments.createMediaSource(mediaItem));
        }
    }

    /** Opened on a playlist address, it reads the playlist's segments in turn as one stream. */
    private static final class SegmentDataSource implements DataSource {

        private final DataSource upstream;
        private final List<Uri> segments = new ArrayList<>();
        private int next;

        SegmentDataSource(DataSource upstream) {
            this.upstream = upstream;
        }

        @Override
        public void addTransferListener(TransferListener listener) {
            upstream.addTransferListener(listener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            segments.clear();
            Uri playlist = dataSpec.uri;
            while (playlist != null) {
                upstream.open(new DataSpec(playlist));
                String text = new String(DataSourceUtil.readToEnd(upstream), StandardCharsets.UTF_8);
                upstream.close();
                Uri variant = null;
                boolean variantNext = false;
                for (String line : text.split("\\r?\\n")) {
                    line = line.trim();
                    if (line.startsWith("#EXT-X-STREAM-INF")) {
                        variantNext = true;
                    } else if (!line.isEmpty() && !line.startsWith("#")) {
                        Uri uri = UriUtil.resolveToUri(playlist.toString(), line);
                        if (variantNext) {
                            variant = uri;
                            break;
                        }
                        segments.add(uri);
                    }
                }
                playlist = variant;
            }
            if (segments.isEmpty()) {
                throw ParserException.createForMalformedManifest("No segment in the playlist " + dataSpec.uri, null);
            }
            next = 0;
            openNextSegment();
            // A load that resumes part-way skips the bytes it already has.
            byte[] skipped = new byte[4096];
            for (long left = dataSpec.position; left > 0; ) {
                int read = read(skipped, 0, (int) Math.min(left, skipped.length));
                if (read == C.RESULT_END_OF_INPUT) {
                    break;
                }
                left -= read;
            }
            return C.LENGTH_UNSET;
        }

        private void openNextSegment() throws IOException {
            upstream.open(new DataSpec(segments.get(next++)));
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int read = upstream.read(buffer, offset, length);
            while (read == C.RESULT_END_OF_INPUT && next < segments.size()) {
                upstream.close();
                openNextSegment();
                read = upstream.read(buffer, offset, length);
            }
            return read;
        }

        @Override
        public Uri getUri() {
            return upstream.getUri();
        }

        @Override
        public void close() throws IOException {
            upstream.close();
        }
    }
}
