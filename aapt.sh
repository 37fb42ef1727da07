#!/bin/sh
# Unpacks the AARs, puts their classes in target/classes, and runs aapt to make R.java for the
# app, com.core and each library, and the resource apk that Robolectric loads.
set -e
root=$(cd "$(dirname "$0")" && pwd)
cd "${1:-$root/target}"
args=""; pkgs="com.core"
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" classes
  (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
  # AndroidX (brought by utilcode) only needs its classes: its resources clash with the support library's
  case "$d" in aar/androidx.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    args="$args -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $args \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
