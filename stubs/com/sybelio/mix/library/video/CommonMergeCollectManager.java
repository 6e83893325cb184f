package com.sybelio.mix.library.video;

import com.sybelio.mix.library.record.CommonAudioTrackManager;

import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's audio/video composition engine. mergePcmToMp4 runs on its own thread:
 * it builds the dub's audio timeline into the merged audio file (raw PCM as the recorder writes
 * it: for each take, silence for its gap in ms, then the take), then writes the output video with
 * jcodec, without re-encoding: the source's video track passed through and the timeline as its
 * audio track (16-bit mono PCM). The audio track is also kept beside it as "<output path>.pcm"
 * (getaacPath). A missing input or a source that can't be demuxed ends in composeFail. The
 * listener is called on the merge thread.
 */
public class CommonMergeCollectManager {
    private static final CommonMergeCollectManager INSTANCE = new CommonMergeCollectManager();
    private static final int BYTES_PER_MS = CommonAudioTrackManager.SAMPLE_RATE * 2 / 1000;

    public interface CommonMergeCollectInterface {
        void composeSuccess();

        void composeFail(String errorMsg);
    }

    private List<String> takes = new ArrayList<>();
    private List<Integer> gapsMs = new ArrayList<>();
    private String sourceVideoPath;
    private String mergedAudioPath;
    private String outputVideoPath;
    private volatile String audioTrackPath = "";
    private CommonMergeCollectInterface listener;

    public static CommonMergeCollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * recordDir: the takes' folder (not needed: the takes' paths are absolute); takes: the recorded
     * PCM files in timeline order; gapsMs: the silence before each take; sourceVideoPath: the dub's
     * video; mergedAudioPath, outputVideoPath: the files written.
     */
    public void initMergeMp4Params(String recordDir, List<String> takes, List<Integer> gapsMs,
                                   String sourceVideoPath, String mergedAudioPath, String outputVideoPath) {
        this.takes = new ArrayList<>(takes);
        this.gapsMs = new ArrayList<>(gapsMs);
        this.sourceVideoPath = sourceVideoPath;
        this.mergedAudioPath = mergedAudioPath;
        this.outputVideoPath = outputVideoPath;
    }

    /** Segment durations of the dub. The timeline puts each take whole after its gap, so this stand-in does not need them. */
    public void setInitDataTimeMs(List<Integer> segmentDurationsMs) {
    }

    public void setCommonMergeCollectListener(CommonMergeCollectInterface listener) {
        this.listener = listener;
    }

    /** The audio track of the last output, or "" when there is none (or it has been deleted). */
    public String getaacPath() {
        String path = audioTrackPath;
        return path.length() > 0 && new File(path).isFile() ? path : "";
    }

    public void mergePcmToMp4() {
        final CommonMergeCollectInterface l = listener;
        final List<String> takeList = takes;
        final List<Integer> gapList = gapsMs;
        final String video = sourceVideoPath;
        final String audio = mergedAudioPath;
        final String output = outputVideoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = merge(takeList, gapList, video, audio, output);
                } catch (IOException e) {
                    error = e.toString();
                }
                if (error == null) {
                    audioTrackPath = output + ".pcm";
                }
                if (l != null) {
                    if (error == null) {
                        l.composeSuccess();
                    } else {
                        l.composeFail(error);
                    }
                }
            }
        }, "merge").start();
    }

    private static String merge(List<String> takeList, List<Integer> gapList, String video, String audio,
                                String output) throws IOException {
        if (takeList.size() != gapList.size()) {
            return "takes and gaps differ in number: " + takeList.size() + " / " + gapList.size();
        }
        if (video == null || !new File(video).isFile() || !new File(video).canRead()) {
            return "source video missing: " + video;
        }
        if (audio == null || audio.length() == 0 || output == null || output.length() == 0) {
            return "no output path";
        }
        List<File> files = new ArrayList<>();
        for (String take : takeList) {
            File f = take == null ? null : new File(take);
            if (f == null || !f.isFile() || !f.canRead()) {
                return "recording missing: " + take;
            }
            files.add(f);
        }
        File audioFile = new File(audio);
        mkParent(audioFile);
        OutputStream out = new FileOutputStream(audioFile);
        try {
            byte[] silence = new byte[BYTES_PER_MS * 100];
            for (int i = 0; i < files.size(); i++) {
                long left = (long) Math.max(0, gapList.get(i)) * BYTES_PER_MS;
                while (left > 0) {
                    int n = (int) Math.min(left, silence.length);
                    out.write(silence, 0, n);
                    left -= n;
                }
                Files.copy(files.get(i).toPath(), out);
            }
        } finally {
            out.close();
        }
        File outFile = new File(output);
        mkParent(outFile);
        SeekableByteChannel in = NIOUtils.readableChannel(new File(video));
        SeekableByteChannel outChannel = null;
        try {
            DemuxerTrack videoTrack = MP4Demuxer.createMP4Demuxer(in).getVideoTracks().get(0);
            DemuxerTrackMeta meta = videoTrack.getMeta();
            outChannel = NIOUtils.writableChannel(outFile);
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(outChannel);
            MuxerTrack videoOut = muxer.addVideoTrack(meta.getCodec(), meta.getVideoCodecMeta());
            for (Packet frame = videoTrack.nextFrame(); frame != null; frame = videoTrack.nextFrame()) {
                videoOut.addFrame(frame);
            }
            PCMMP4MuxerTrack audioOut = muxer.addPCMAudioTrack(AudioFormat.MONO_S16_LE(CommonAudioTrackManager.SAMPLE_RATE));
            audioOut.addSamples(ByteBuffer.wrap(Files.readAllBytes(audioFile.toPath())));
            muxer.finish();
        } catch (RuntimeException e) {
            return "source video can't be demuxed: " + e;
        } finally {
            in.close();
            if (outChannel != null) {
                outChannel.close();
            }
        }
        Files.copy(audioFile.toPath(), new File(output + ".pcm").toPath(), StandardCopyOption.REPLACE_EXISTING);
        return null;
    }

    private static void mkParent(File f) {
        File parent = f.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
