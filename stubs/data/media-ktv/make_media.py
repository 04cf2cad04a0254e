#!/usr/bin/env python3
# Stand-in media for the KTV/MV vendor gateway stand-in (standin.gateway.GatewayServer):
# writes two tiny valid audio files (8 kHz mono 16-bit PCM WAV, 2 s tones) and a small cover PNG
# next to this script. The gateway serves them under /v2/media/<name>. Run: python3 make_media.py
import math, os, struct, wave, zlib

here = os.path.dirname(os.path.abspath(__file__))

def tone(name, freqs, seconds=2.0, rate=8000):
    with wave.open(os.path.join(here, name), "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        n = int(seconds * rate)
        frames = bytearray()
        for i in range(n):
            f = freqs[(i * len(freqs)) // n]
            frames += struct.pack("<h", int(6000 * math.sin(2 * math.pi * f * i / rate)))
        w.writeframes(bytes(frames))

def png(name, size=16, rgb=(200, 60, 120)):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    def chunk(kind, data):
        c = kind + data
        return struct.pack(">I", len(data)) + c + struct.pack(">I", zlib.crc32(c) & 0xffffffff)
    with open(os.path.join(here, name), "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

tone("ktv-1.wav", [262, 330, 392, 523])
tone("ktv-2.wav", [440, 392, 349, 330])
png("cover.png")
