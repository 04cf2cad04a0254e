#!/usr/bin/env python3
"""Makes the stand-in backend's media files (stubs/data/media): two 1-second WAV tones and a tiny PNG cover."""
import math, os, struct, wave, zlib
here = os.path.join(os.path.dirname(os.path.abspath(__file__)), "media")
os.makedirs(here, exist_ok=True)
for name, freq in (("tone_a.wav", 440.0), ("tone_b.wav", 660.0)):
    with wave.open(os.path.join(here, name), "wb") as w:
        w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000)) for i in range(8000)))
def chunk(t, d): return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
raw = b"".join(b"\x00" + bytes((40 + x * 10, 80, 160 - x * 10)) * 16 for x in range(16))
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0)) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")
open(os.path.join(here, "cover.png"), "wb").write(png)
