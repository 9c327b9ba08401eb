/*
 * Streams a file as an OkHttp request body in 2048-byte segments, passing each segment's byte
 * count to the UploadOnSubscribe given at construction. contentLength and contentType come from
 * the file size and the stored type string. writeTo counts its own calls in a field, so one
 * instance remembers whether it has already been written once.
 */
package com.synelio.module_second_hand.api.upload.up;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * RequestBody for a file that reports the bytes written to an {@link UploadOnSubscribe}.
 */
public class FileProgressRequestBody extends RequestBody {
    public static final int SEGMENT_SIZE = 2048;
    protected File file;
    protected String contentType;
    protected UploadOnSubscribe subscribe;

    /**
     * Leaves every field null; a subclass must set file and contentType before contentLength or
     * contentType are called.
     */
    protected FileProgressRequestBody() {
    }

    public FileProgressRequestBody(File file, String contentType, UploadOnSubscribe subscribe) {
        this.file = file;
        this.contentType = contentType;
        this.subscribe = subscribe;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // OkHttp's MediaType.parse returns null for a malformed type string.
        return MediaType.parse(contentType);
    }

    private int sum = 0;

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sum++;
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            boolean ispercent = sink instanceof Buffer;
            // progress is reported only from the second write on, and never into an in-memory buffer
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // A 5000-byte file reads as 2048, 2048 and 904 bytes, each flushed before its
                // count is reported.
                sink.flush();
                if (ispercent || sum == 1 || subscribe == null)
                    continue;
                subscribe.onRead(read);
            }
        } finally {
            // Runs even when a read or flush throws, so the file source is released.
            Util.closeQuietly(source);
        }
    }
}
