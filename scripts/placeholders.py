#!/usr/bin/env python3
"""Writes the app's placeholder pictures: one solid shape each, coloured by kind, as small PNG files
under src/main/res/drawable-nodpi; the icons of buttons also get a word from their name, so that a
button shows what it does. Run once by hand with Debian's python3 and python3-pil
(/usr/bin/python3 scripts/placeholders.py); it draws nothing else and fetches nothing."""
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
    # icons the layouts name (bars are dark blue, so these are light or saturated)
    (r'ic_lightning', (243, 156, 18), 'circle'),   # recipes of the day: orange
    (r'ic_search|ic_search_on', (26, 188, 156), 'circle'),  # search: teal
    (r'ic_search_off', (127, 140, 141), 'circle'), # search closed: grey
    (r'ic_folder', (187, 143, 206), 'circle'),     # catalogue: light purple
    (r'ic_star|ic_star_on', (241, 196, 15), 'circle'),  # starred: yellow
    (r'ic_star_off', (189, 195, 199), 'circle'),   # not starred: light grey
    (r'ic_fridge', (46, 204, 113), 'circle'),      # fridge: green
    (r'ic_cart|ic_cart_add', (93, 173, 226), 'circle'),  # cart: light blue
    (r'ic_ban_on', (231, 76, 60), 'circle'),       # banned: red
    (r'ic_ban_off', (149, 165, 166), 'circle'),    # not banned: grey
    (r'ic_badge|ic_required', (231, 76, 60), 'circle'),  # badges and missing-field marks: red
    (r'ic_trash', (236, 112, 99), 'circle'),       # clear: light red
    (r'ic_plus|ic_save', (39, 174, 96), 'circle'), # add / save: green
    (r'ic_back|ic_close', (236, 240, 241), 'circle'),  # back / close: near white
    (r'ic_share|ic_copy', (133, 193, 233), 'circle'),  # share / copy: sky blue
    (r'ic_menu|ic_tips|ic_table', (250, 215, 160), 'circle'),  # guide, tips, table: sand
    (r'ic_play|ic_next|ic_prev|ic_repeat', (255, 255, 255), 'circle'),  # speech player: white
    (r'ic_dot', (181, 181, 181), 'circle'),
    (r'ic_image', (230, 126, 34), 'rect'),         # recipe photo: orange
    (r'ic_bar', (93, 109, 126), 'rect'),           # thin separator strip
    (r'ic_tint', (0, 0, 0, 120), 'rect'),          # translucent shade over the photo
    (r'ic_highlight', (255, 255, 255, 70), 'circle'),  # translucent ring behind the current button
    (r'ic_button_bg', (22, 160, 133), 'rect'),     # filled button: dark teal, white text on it
    (r'.*', (52, 73, 94), 'circle'),            # icons: dark slate
]

def png(path, rgb, shape, size=48):
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = shape == 'rect' or (x - c) ** 2 + (y - c) ** 2 <= c * c
            row += bytes(tuple(rgb) + ((255,) if len(rgb) == 3 else ())) if inside else b'\0\0\0\0'
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))
    open(path, 'wb').write(data)

names = set(re.findall(r'\bR\.drawable\.(\w+)', subprocess.run(
    ['grep', '-rhoE', r'\bR\.drawable\.\w+', os.path.join(ROOT, 'src/main/java')],
    capture_output=True, text=True).stdout))
# the layouts' own icons (src="@drawable/...") get pictures too
names |= set(re.findall(r'@drawable/(\w+)', subprocess.run(
    ['grep', '-rhoE', r'@drawable/\w+', os.path.join(ROOT, 'src/main/res/layout')],
    capture_output=True, text=True).stdout))
# pictures, marks and backgrounds; every other name is a button's icon and gets its word
PICTURES = r'(recipe_|podcateg_|cat|cart|star|ban|advice)\d+|indicator_\w+|ic_(image|bar|tint|highlight|button_bg|dot|badge|required)|snack_round|alert2?|aguide|writer2?'
WORDS = {'del': 'clear', 'del_dis': 'clear', 'arrow_plus': 'add', 'arrow_tap': 'tap', 'arrow_up': 'up',
         'fridge_spin': 'sort', 'cal': 'kcal', 'carboh': 'carbs', 'ban_dark': 'ban'}


def label(path, word, rgb, size=96):
    from PIL import Image, ImageDraw, ImageFont
    image = Image.open(path).resize((size, size))
    draw = ImageDraw.Draw(image)
    dark = sum(rgb[:3]) < 380
    for points in range(22, 8, -1):
        font = ImageFont.truetype('/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf', points)
        left, top, right, bottom = draw.textbbox((0, 0), word, font=font)
        if right - left <= size * 0.86:
            break
    draw.text(((size - right - left) / 2, (size - bottom - top) / 2), word, font=font,
              fill=(255, 255, 255, 255) if dark else (0, 0, 0, 255))
    image.save(path)


os.makedirs(OUT, exist_ok=True)
for name in sorted(names):
    rgb, shape = next((c, s) for p, c, s in COLOURS if re.fullmatch(p, name))
    png(os.path.join(OUT, name + '.png'), rgb, shape)
    if not re.fullmatch(PICTURES, name):
        label(os.path.join(OUT, name + '.png'), WORDS.get(name, name.replace('ic_', '').replace('_', ' ')), rgb)
