/*
 * Holds a list of strings taken from a Settings object and prints it between a prefix and a
 * suffix. The constructor looks up a key whose name is built at runtime by xorBytes, copies that
 * key's list into a new ArrayList, and leaves the list empty when the key is absent. Equality and
 * hashing go by the list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@EqualsAndHashCode
public final class NameList {

	@Getter
	private final List<String> names;

	public NameList(@NonNull Settings s) {
		if (s == null) {
			throw new NullPointerException(NameList.nullSettingsMessage());
		}
		names = new ArrayList<>();
		// Rebuilds the key name on each call, once for the check and once for the read.
		if (s.contains(NameList.decodeName())) {
			names.addAll((Collection) s.config().getList(NameList.decodeName()));
		}
	}

	private static String decodeName() {
		long[] a = { 5594553580706631173L };
		byte[] b = xorBytes(a, 5604374191530571360L);
		// One long unpacks to eight bytes; only the first seven form the key.
		b = Arrays.copyOf(b, 7);
		return new String(b, 0, 7);
	}

	private static String nullSettingsMessage() {
		long[] a = { 2639866788629468276L, 7706148926050616947L, 2647471779850635633L, 7706127984679670396L, 347298322112793451L };
		byte[] b = xorBytes(a, 347298322118289182L);
		b = Arrays.copyOf(b, 35);
		return new String(b, 0, 35);
	}

	private static String decodeSuffix() {
		long[] a = { 7841189966967812242L };
		byte[] b = xorBytes(a, 7841189966967812283L);
		b = Arrays.copyOf(b, 1);
		return new String(b, 0, 1);
	}

	private static String decodePrefix() {
		byte[] b = xorBytes(new long[] { -5792099343702995489L, -5003689119447495169L }, -8653043034327665254L);
		return new String(b);
	}

	@Override
	public String toString() {
		return decodePrefix() + getNames() + decodeSuffix();
	}

	// XORs each long with the key and unpacks it into bytes, lowest byte first.
	private static byte[] xorBytes(long[] l, long k) {
		// Eight bytes per long, so five longs give forty bytes before trimming.
		byte[] b = new byte[l.length * Long.BYTES];
		for (int i = 0; i < l.length; i++)
			for (int j = 0; j < Long.BYTES; j++)
				b[i * Long.BYTES + j] = (byte) ((l[i] ^ k) >> j * Byte.SIZE & 0xFFL);
		return b;
	}
}
