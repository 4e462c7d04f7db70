/*
 * Copies the first video track of one file and the first audio track of another into a new MPEG-4
 * file without re-encoding. combineVideo finds each track by MIME prefix and adds both formats to
 * a MediaMuxer. It then writes every video sample, followed by every audio sample, through one
 * shared buffer. Video timestamps are rebuilt from a fixed step measured between two early
 * samples, while audio keeps its own timestamps shifted by that step. An IOException is printed
 * and swallowed, and the extractors and muxer are released in finally.
 */
package com.raltavio.client.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoMuxHelper {

    public static void combineVideo(String videoPath, String aacPath, String outPath) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer mediaMuxer = null;
        try {
            videoExtractor.setDataSource(videoPath);
            /*
             视频
             */
            int videoIndex = -1;
            MediaFormat videoFormat = null;
            int videoTrackCount = videoExtractor.getTrackCount();
            // Stops at the first track whose MIME starts with video/; videoIndex stays -1 when no
            // track matches.
            for (int i = 0; i < videoTrackCount; i++) {
                videoFormat = videoExtractor.getTrackFormat(i);
                if (videoFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoIndex = i;
                    break;
                }
            }
            /*
             音频
             */
            int audioIndex = -1;
            MediaFormat audioFormat = null;
            extractor.setDataSource(aacPath);
            int audioTrackCount = extractor.getTrackCount();
            // Same search for the audio file: the first track with an audio/ MIME wins.
            for (int i = 0; i < audioTrackCount; i++) {
                audioFormat = extractor.getTrackFormat(i);
                if (audioFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    audioIndex = i;
                    break;
                }
            }

            videoExtractor.selectTrack(videoIndex);
            extractor.selectTrack(audioIndex);

            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();

            // Both tracks must be added before start(), and writeSampleData needs the indexes
            // addTrack returns, not the extractor indexes.
            mediaMuxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            //写入视频信息
            int writeVideoIndex = mediaMuxer.addTrack(videoFormat);
            int writeAudioIndex = mediaMuxer.addTrack(audioFormat);
            // 开始复制
            mediaMuxer.start();
            // One buffer is shared by both loops, sized for the largest sample either track reports.
            ByteBuffer byteBuffer = ByteBuffer.allocate(
                    maxInputSize(audioFormat, maxInputSize(videoFormat, 1024 * 500)));
            // Measures the video frame step. If the first sample is a sync frame, it is skipped,
            // and the gap between the next two sample times is used. For example, samples at 0,
            // 33333 and 66666 µs with a keyframe first give |66666 − 33333| = 33333.
            videoExtractor.readSampleData(byteBuffer, 0);
            if (videoExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                videoExtractor.advance();
            }
            videoExtractor.readSampleData(byteBuffer, 0);
            long firstPts = videoExtractor.getSampleTime();
            videoExtractor.advance();
            long secondPts = videoExtractor.getSampleTime();
            long sampleTime = Math.abs(secondPts - firstPts);
            videoExtractor.unselectTrack(videoIndex);
            videoExtractor.selectTrack(videoIndex);
            while (true) {
                int readVideoSampleSize = videoExtractor.readSampleData(byteBuffer, 0);
                // readSampleData returns a negative size once the track has no more samples.
                if (readVideoSampleSize < 0) {
                    break;
                }
                videoBufferInfo.size = readVideoSampleSize;
                // A new BufferInfo starts at 0, so the written stamps are sampleTime,
                // 2×sampleTime, 3×sampleTime and so on; the source timestamps are ignored.
                videoBufferInfo.presentationTimeUs += sampleTime;
                videoBufferInfo.offset = 0;
                // Copying the flags keeps sync frames marked as keyframes in the output.
                videoBufferInfo.flags = videoExtractor.getSampleFlags();
                mediaMuxer.writeSampleData(writeVideoIndex, byteBuffer, videoBufferInfo);
                videoExtractor.advance();
            }
            // Audio is written only after the whole video loop ends, reusing the same buffer.
            while (true) {
                int readAudioSampleSize = extractor.readSampleData(byteBuffer, 0);
                if (readAudioSampleSize < 0) {
                    break;
                }
                audioBufferInfo.size = readAudioSampleSize;
                // Audio samples keep their own timestamps, shifted by the sampleTime the video starts at.
                audioBufferInfo.presentationTimeUs = extractor.getSampleTime() + sampleTime;
                audioBufferInfo.offset = 0;
                audioBufferInfo.flags = extractor.getSampleFlags();
                mediaMuxer.writeSampleData(writeAudioIndex, byteBuffer, audioBufferInfo);
                extractor.advance();
            }
            // 释放
            mediaMuxer.stop();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // mediaMuxer is still null if an earlier step threw before the muxer was created, so
            // release is skipped only in that case.
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            videoExtractor.release();
            extractor.release();
        }
    }

    /**
     * Returns the larger of size and the format's KEY_MAX_INPUT_SIZE, or size unchanged when the
     * format is null or lacks the key. For example, 512000 with a key of 600000 gives 600000.
     */
    private static int maxInputSize(MediaFormat format, int size) {
        if (format != null && format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            return Math.max(size, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        }
        return size;
    }
}
