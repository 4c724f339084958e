#!/bin/sh
# Builds the native stand-ins (stubs/native/<lib>/*.c) into <out-dir>/lib<lib>.so.
# Usage: stubs/native/build.sh <out-dir>
set -e
out="$1"
[ -n "$out" ] || { echo "usage: $0 <out-dir>" >&2; exit 2; }
here="$(cd "$(dirname "$0")" && pwd)"
jdk="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
mkdir -p "$out"
for dir in "$here"/*/; do
    lib="$(basename "$dir")"
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$dir"*.c
done
