#!/usr/bin/env python3
"""Swaps two resource types of the app package (0x7f) in a linked resources.ap_ and its R.txt.
aapt v1 wants attr as the first type (0x01), where the first commit's R.java files give that place to
anim and have attr at 0x04: public-pins.pl pins each crosswise (anim at 0x04, attr at 0x01, with
their own entry numbers), and this swap gives both their first commit's ids after the link: the type
ids of the table, the type names, and every resource id in the table, the compiled XML files and R.txt.
Usage: swap-types.py <resources.ap_> <R.txt> <type> <type>"""
import re, struct, sys, zipfile, os

ap, rtxt, ta, tb = sys.argv[1], sys.argv[2], int(sys.argv[3], 0), int(sys.argv[4], 0)
other = {ta: tb, tb: ta}

def swap(v):
    t = v >> 16 & 0xff
    return v & 0xff00ffff | other[t] << 16 if v >> 24 == 0x7f and t in other else v

def word(buf, off):
    struct.pack_into('<I', buf, off, swap(struct.unpack_from('<I', buf, off)[0]))

def value(buf, off):  # Res_value: size, res0, dataType, data; reference, attribute and their dynamic forms
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        word(buf, off + 4)

def chunks(buf, start, end):
    while start < end:
        t, h, s = struct.unpack_from('<HHI', buf, start)
        yield start, t, h, s
        start += s

def table(buf):
    for pkg, t, h, s in chunks(buf, 12, len(buf)):
        if t != 0x0200 or struct.unpack_from('<I', buf, pkg + 8)[0] != 0x7f:
            continue
        names = pkg + struct.unpack_from('<I', buf, pkg + 268)[0]   # the type names' string pool
        offsets = names + struct.unpack_from('<H', buf, names + 2)[0]
        a, b = offsets + 4 * (ta - 1), offsets + 4 * (tb - 1)
        buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
        for c, ct, ch, cs in chunks(buf, pkg + h, pkg + s):
            if ct not in (0x0201, 0x0202):   # type, type spec
                continue
            buf[c + 8] = other.get(buf[c + 8], buf[c + 8])
            if ct == 0x0202:
                continue
            assert buf[c + 9] == 0, 'sparse type'
            count, start = struct.unpack_from('<II', buf, c + 12)
            for i in range(count):
                e = struct.unpack_from('<I', buf, c + ch + 4 * i)[0]
                if e == 0xffffffff:
                    continue
                e += c + start
                size, flags = struct.unpack_from('<HH', buf, e)
                if not flags & 1:
                    value(buf, e + size)
                    continue
                word(buf, e + 8)   # parent
                for m in range(struct.unpack_from('<I', buf, e + 12)[0]):
                    word(buf, e + size + 12 * m)   # name (attr)
                    value(buf, e + size + 12 * m + 4)

def xml(buf):
    for c, t, h, s in chunks(buf, 8, len(buf)):
        if t == 0x0180:   # resource map: the attribute names' ids
            for o in range(c + h, c + s, 4):
                word(buf, o)
        elif t == 0x0102:   # start element: each attribute's typed value
            ext = c + h
            first, size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                value(buf, ext + first + size * i + 12)
        elif t == 0x0104:   # CDATA
            value(buf, c + h + 4)

tmp = ap + '.tmp'
with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(tmp, 'w') as zout:
    for info in zin.infolist():
        buf = bytearray(zin.read(info))
        if info.filename == 'resources.arsc':
            table(buf)
        elif info.filename.endswith('.xml') and buf[:4] == b'\x03\x00\x08\x00':
            xml(buf)
        zout.writestr(info, bytes(buf))
os.replace(tmp, ap)

with open(rtxt) as f:
    text = f.read()
with open(rtxt, 'w') as f:
    f.write(re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % swap(int(m.group(0), 16)), text))
