#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (v1) against framework-res.apk, the libraries'
# res/ folders as overlays: target/resources.ap_ (read by Robolectric through test_config.properties),
# the app's R classes (manifest package and the extra packages) and one small R per library package.
# Usage: android-prep.sh <app target> <libs target/aars> <manifest> <res dir> <extra packages, colon-separated>
set -euo pipefail
target=$1 aars=$2 manifest=$3 res=$4 extra=$5
here=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/generated-sources/r
rm -rf "$out" "$target/r-txt"; mkdir -p "$out" "$target/r-txt" "$res"
overlays=()
for d in "$aars"/*/res; do overlays+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$res" "${overlays[@]}" \
  -I "$framework" -J "$out" --output-text-symbols "$target/r-txt" --extra-packages "$extra" \
  -F "$target/resources.ap_"
java "$here/RGen.java" "$target/r-txt/R.txt" "$aars" "$out"
