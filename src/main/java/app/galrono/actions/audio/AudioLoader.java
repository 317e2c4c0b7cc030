package app.galrono.actions.audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Reads an MP3 file frame by frame: where each MPEG audio frame lies, and a gain per frame for the
 * waveform. A range of frames can be copied into a new file, which is itself a valid MP3.
 */
public class AudioLoader {

	/**
	 * Told the fraction of the file read so far; returning false stops the load.
	 */
	public interface ProgressListener {
		boolean reportProgress(double fractionComplete);
	}

	public static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
	public static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
	public static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000, 0};

	public File file;
	public int sampleRate;
	public int samplesPerFrame;
	public int numFrames;
	public int[] frameOffsets = new int[256];
	public int[] frameLengths = new int[256];
	// Largest global_gain of the frame's granules (0..255); 0 for a frame that codes silence.
	public int[] frameGains = new int[256];
	public int maxFrameLength;

	/**
	 * Returns null for a file that is not an .mp3, and null when the listener stops the load.
	 */
	public static AudioLoader load(String path, ProgressListener listener) throws IOException {
		if (!path.toLowerCase().endsWith(".mp3")) {
			return null;
		}
		AudioLoader loader = new AudioLoader();
		loader.file = new File(path);
		if (!loader.read(listener)) {
			return null;
		}
		if (loader.numFrames == 0) {
			throw new IOException("No MP3 frames in " + path);
		}
		return loader;
	}

	public boolean read(ProgressListener listener) throws IOException {
		long fileLength = file.length();
		InputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
		try {
			int pos = skipId3Tag(in);
			byte[] frame = new byte[2048];
			// The first frame fixes version, layer and sample rate; a header that differs is junk.
			int firstHeader = 0;
			while (true) {
				in.mark(frame.length + 4);
				if (readFully(in, frame, 0, 4) < 4) {
					break;
				}
				// An ID3v1 tag ends the audio.
				if (frame[0] == 'T' && frame[1] == 'A' && frame[2] == 'G') {
					break;
				}
				int header = ((frame[0] & 0xFF) << 24) | ((frame[1] & 0xFF) << 16) | ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
				int length = frameLength(header);
				if (length == 0 || (firstHeader != 0 && (header & 0xFFFE0C00) != (firstHeader & 0xFFFE0C00))) {
					// Not a frame header: look again one byte further on.
					in.reset();
					in.skip(1);
					pos++;
					continue;
				}
				if (readFully(in, frame, 4, length - 4) < length - 4) {
					break;
				}
				if (firstHeader == 0) {
					// The first frame counts only if another like it follows (or the file ends).
					byte[] next = new byte[4];
					int got = readFully(in, next, 0, 4);
					int nextHeader = ((next[0] & 0xFF) << 24) | ((next[1] & 0xFF) << 16) | ((next[2] & 0xFF) << 8) | (next[3] & 0xFF);
					in.reset();
					if (got == 4 && (frameLength(nextHeader) == 0 || (nextHeader & 0xFFFE0C00) != (header & 0xFFFE0C00))) {
						in.skip(1);
						pos++;
						continue;
					}
					in.skip(length);
					firstHeader = header;
					int version = (header >> 19) & 3;
					sampleRate = SAMPLE_RATES_V1[(header >> 10) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
					samplesPerFrame = version == 3 ? 1152 : 576;
				}
				// A leading Xing/Info/VBRI frame holds the encoder's summary, not sound; a cut copy must not keep it.
				if (numFrames > 0 || !isInfoFrame(frame, header)) {
					addFrame(pos, length, frameGain(frame, header));
				}
				pos += length;
				if (listener != null && !listener.reportProgress(fileLength > 0 ? (double) pos / fileLength : 1.0)) {
					return false;
				}
			}
		} finally {
			in.close();
		}
		return true;
	}

	/**
	 * Steps over an ID3v2 tag at the start of the stream and returns the bytes skipped.
	 */
	public static int skipId3Tag(InputStream in) throws IOException {
		byte[] tag = new byte[10];
		in.mark(10);
		if (readFully(in, tag, 0, 10) == 10 && tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
			// The size is syncsafe: 7 bits in each of 4 bytes. Flag 0x10 adds a 10-byte footer.
			int size = ((tag[6] & 0x7F) << 21) | ((tag[7] & 0x7F) << 14) | ((tag[8] & 0x7F) << 7) | (tag[9] & 0x7F);
			if ((tag[5] & 0x10) != 0) {
				size += 10;
			}
			int skipped = 0;
			while (skipped < size) {
				long n = in.skip(size - skipped);
				if (n <= 0) {
					break;
				}
				skipped += n;
			}
			return 10 + skipped;
		}
		in.reset();
		return 0;
	}

	/**
	 * Bytes in the MPEG Layer III frame this header starts, or 0 if it is no valid header.
	 */
	public static int frameLength(int header) {
		int version = (header >> 19) & 3;
		int layer = (header >> 17) & 3;
		int bitrateIndex = (header >> 12) & 15;
		int rateIndex = (header >> 10) & 3;
		if ((header >>> 21) != 0x7FF || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return 0;
		}
		int padding = (header >> 9) & 1;
		int rate = SAMPLE_RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
		if (version == 3) {
			return 144000 * BITRATES_V1[bitrateIndex] / rate + padding;
		}
		return 72000 * BITRATES_V2[bitrateIndex] / rate + padding;
	}

	/**
	 * Reads global_gain from the side information of each granule and channel and keeps the
	 * largest; granules with no coded bits are silent and count as 0.
	 */
	public static int frameGain(byte[] frame, int header) {
		boolean mpeg1 = ((header >> 19) & 3) == 3;
		int channels = ((header >> 6) & 3) == 3 ? 1 : 2;
		int bit = (4 + (((header >> 16) & 1) == 0 ? 2 : 0)) * 8;
		int granules;
		if (mpeg1) {
			// main_data_begin, private bits, scfsi
			bit += 9 + (channels == 1 ? 5 : 3) + 4 * channels;
			granules = 2;
		} else {
			bit += 8 + (channels == 1 ? 1 : 2);
			granules = 1;
		}
		int gain = 0;
		for (int gr = 0; gr < granules; gr++) {
			for (int ch = 0; ch < channels; ch++) {
				int part23Length = readBits(frame, bit, 12);
				int globalGain = readBits(frame, bit + 21, 8);
				if (part23Length > 0 && globalGain > gain) {
					gain = globalGain;
				}
				// part2_3_length .. count1table_select: 59 bits in MPEG-1, 63 in MPEG-2/2.5.
				bit += mpeg1 ? 59 : 63;
			}
		}
		return gain;
	}

	public static boolean isInfoFrame(byte[] frame, int header) {
		boolean mpeg1 = ((header >> 19) & 3) == 3;
		boolean mono = ((header >> 6) & 3) == 3;
		int offset = 4 + (((header >> 16) & 1) == 0 ? 2 : 0) + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
		return hasTag(frame, offset, "Xing") || hasTag(frame, offset, "Info") || hasTag(frame, 36, "VBRI");
	}

	public static boolean hasTag(byte[] frame, int offset, String tag) {
		for (int i = 0; i < 4; i++) {
			if (frame[offset + i] != tag.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	public static int readBits(byte[] data, int bitPos, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			int b = bitPos + i;
			value = (value << 1) | ((data[b >> 3] >> (7 - (b & 7))) & 1);
		}
		return value;
	}

	public static int readFully(InputStream in, byte[] buffer, int offset, int count) throws IOException {
		int total = 0;
		while (total < count) {
			int n = in.read(buffer, offset + total, count - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return total;
	}

	public void addFrame(int offset, int length, int gain) {
		if (numFrames == frameOffsets.length) {
			frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
			frameLengths = Arrays.copyOf(frameLengths, numFrames * 2);
			frameGains = Arrays.copyOf(frameGains, numFrames * 2);
		}
		frameOffsets[numFrames] = offset;
		frameLengths[numFrames] = length;
		frameGains[numFrames] = gain;
		maxFrameLength = Math.max(maxFrameLength, length);
		numFrames++;
	}

	/**
	 * Start time of the frame in milliseconds.
	 */
	public int frameToMs(int frame) {
		return (int) ((long) frame * samplesPerFrame * 1000 / sampleRate);
	}

	/**
	 * Copies numFrames frames from startFrame on, unchanged, into out.
	 */
	public void write(File out, int startFrame, int numFrames) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
		try {
			byte[] buffer = new byte[maxFrameLength];
			int end = Math.min(startFrame + numFrames, this.numFrames);
			for (int i = Math.max(startFrame, 0); i < end; i++) {
				in.seek(frameOffsets[i]);
				in.readFully(buffer, 0, frameLengths[i]);
				os.write(buffer, 0, frameLengths[i]);
			}
		} finally {
			in.close();
			os.close();
		}
	}
}
