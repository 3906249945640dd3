/*
 * Loads a version record once, during class initialization, from a classpath properties resource
 * and shares it through INSTANCE. The static block opens the resource, and the constructor reads
 * an integer build number and an offset timestamp from two keys, parsing the timestamp with
 * timestampFormatter. Every string the class uses is rebuilt at run time by xorDecode from long
 * constants. A missing or unreadable resource makes class initialization fail with a
 * RuntimeException.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Properties;

import lombok.NonNull;

@SuppressWarnings({"CanBeFinal", "unused"})
public final class VersionInfo
{
	public static final VersionInfo INSTANCE;

	// This field must stay above the static block: static initializers run in textual order, so
	// moving it below would leave it null when the constructor parses the timestamp.
	private static final DateTimeFormatter timestampFormatter = new DateTimeFormatterBuilder().parseCaseInsensitive()
			.append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
			.appendOffset(decodeZone(), decodeSign()).toFormatter();

	static {
		// getResourceAsStream signals an absent resource by returning null rather than throwing,
		// which is why the check below is needed; try-with-resources closes the stream once
		// loading finishes.
		try (InputStream in = VersionInfo.class.getResourceAsStream(decodeResourcePath()))
		{
			if (in == null) throw new RuntimeException(missingResourceMessage());
			INSTANCE = new VersionInfo(in);
		} catch (IOException e)
		{
			// A failure here aborts class initialization, so the first use of VersionInfo throws
			// ExceptionInInitializerError.
			throw new RuntimeException(e);
		}
	}

	// Only build comes from the properties; major and minor are fixed at 1 and 0.
	private final int major = 1, minor = 0;
	private final int build;
	private final OffsetDateTime timestamp;

	public VersionInfo(@NonNull InputStream in) throws IOException
	{
		final Properties properties = new Properties();
		properties.load(in);

		// A missing or non-numeric property makes this parse throw, so the constructor never
		// yields a half-filled object.
		build = Integer.parseInt(properties.getProperty(decodeBuildKey()));
		timestamp = OffsetDateTime.parse(properties.getProperty(decodeTimestampKey()), timestampFormatter);
	}

	public int getMinor()
	{
		return minor;
	}

	public int getBuild()
	{
		return build;
	}

	public int getMajor()
	{
		return major;
	}

	public OffsetDateTime getTimestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{return getVersionString() + decodePrefix() + timestamp + decodeSuffix();
	}

	// Major, minor and build joined by the decoded separator.
	public String getVersionString()
	{
		return major + decodeSeparator() + minor + decodeSeparator() + build;
	}

	// Undoes the XOR mask on each long and spreads it into bytes, lowest byte first.
	private static byte[] xorDecode(long[] longChunks, long mask)
	{
		byte[] result = new byte[longChunks.length * Long.BYTES];
		for (int li = 0; li < longChunks.length; ++li)
		{
			for (int bi = 0; bi < Long.BYTES; ++bi)
			{
				// For example, li = 1 and bi = 2 write index 10 from bits 16 to 23 of the unmasked
				// second chunk.
				result[(li * Long.BYTES) + bi] = (byte)(((longChunks[li] ^ mask) >> (bi * Byte.SIZE)) & 0xFF);
			}
		}
		return result;
	}
	private static String decodeZone()
	{
		// copyOf keeps only the first five decoded bytes, dropping the rest of the eight-byte
		// chunk, and new String converts them with the platform default charset.
		return new String(Arrays.copyOf(xorDecode(new long[]{ -669196194652215804L }, -669195804258439633L), 5), 0, 5);
	}
	private static String decodeSign()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ -6629242523769138268L }, -6629242523769138178L), 1), 0, 1);
	}
	private static String decodeSuffix()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ -1996990622961803898L }, -1996990622961803857L), 1), 0, 1);
	}
	private static String decodeSeparator()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ 40820327276247676L }, 40820327276247634L), 1), 0, 1);
	}
	private static String decodeTimestampKey()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ 8709744136356072081L }, 8709744135776496629L), 4), 0, 4);
	}
	private static String decodePrefix()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ -3204298123391657143L }, -3204298123391650967L), 2), 0, 2);
	}
	private static String missingResourceMessage()
	{
		// Four chunks decode to 32 bytes, of which the first 28 form the message.
		return new String(Arrays.copyOf(xorDecode(new long[]{ 8759208897846047273L, 3500108481221751560L,
				9121095553518203393L, 1224280293270935367L }, 1224280294105652583L), 28), 0, 28);
	}
	private static String decodeBuildKey()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ 3623545020977430719L }, 3623544593017451997L), 5), 0, 5);
	}
	private static String decodeResourcePath()
	{
		return new String(Arrays.copyOf(xorDecode(new long[]{ 7097396325821491217L, 2986743475405580620L,
				7954224807922284110L, 510990558913738587L }, 510990558913741886L), 26), 0, 26);
	}
}
