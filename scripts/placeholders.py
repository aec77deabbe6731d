#!/usr/bin/env python3
"""Writes the app's placeholder pictures: one solid shape each, coloured by kind, as small PNG files
under src/main/res/drawable-nodpi. Run once by hand; it draws nothing else and fetches nothing."""
import os, re, struct, subprocess, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
OUT = os.path.join(ROOT, 'src/main/res/drawable-nodpi')
COLOURS = [  # (name pattern, RGB, shape)
    (r'recipe_\d+', (230, 126, 34), 'rect'),   # recipe photos: orange
    (r'podcateg_\d+', (155, 89, 182), 'rect'),  # recipe sub-categories: purple
    (r'cat\d+', (46, 204, 113), 'circle'),      # product categories (fridge): green
    (r'cart\d+', (52, 152, 219), 'circle'),     # cart: blue
    (r'star\d+', (241, 196, 15), 'circle'),     # starred: yellow
    (r'ban\d+|ban_dark', (231, 76, 60), 'circle'),  # banned: red
    (r'advice\d+', (26, 188, 156), 'rect'),     # tips: teal
    (r'indicator_great', (39, 174, 96), 'circle'),
    (r'indicator_normal', (243, 156, 18), 'circle'),
    (r'indicator_bad', (192, 57, 43), 'circle'),
    (r'del_dis', (189, 195, 199), 'circle'),    # disabled delete: light grey
    (r'.*', (52, 73, 94), 'circle'),            # icons: dark slate
]

def png(path, rgb, shape, size=48):
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = shape == 'rect' or (x - c) ** 2 + (y - c) ** 2 <= c * c
            row += bytes(rgb + (255,)) if inside else b'\0\0\0\0'
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))
    open(path, 'wb').write(data)

names = set(re.findall(r'\bR\.drawable\.(\w+)', subprocess.run(
    ['grep', '-rhoE', r'\bR\.drawable\.\w+', os.path.join(ROOT, 'src/main/java')],
    capture_output=True, text=True).stdout))
os.makedirs(OUT, exist_ok=True)
for name in sorted(names):
    rgb, shape = next((c, s) for p, c, s in COLOURS if re.fullmatch(p, name))
    png(os.path.join(OUT, name + '.png'), rgb, shape)
