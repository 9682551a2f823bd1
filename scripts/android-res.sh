#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the
# AARs to target/aars/{main,all}:
#  - unpacks every AAR: main ones' classes.jar (and libs/*.jar) into target/classes, test-only
#    ones' into target/test-classes;
#  - aapt2 compiles each AAR's res/ and src/main/res and links them against Debian's
#    framework-res.apk into target/rigsbob-res.apk (the apk that Robolectric loads), writing R for
#    the app and for every library package that has resources;
#  - writes the view-binding classes from the app's layouts.
set -euo pipefail
B="${1:-$(pwd)}"; T="$B/target"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT2="${AAPT2:-aapt2}"
X="$T/aar-x"; FLAT="$T/res-flat"; GEN="$T/generated-sources/r"
rm -rf "$X" "$FLAT" "$GEN"; mkdir -p "$X" "$FLAT" "$GEN" "$T/classes" "$T/test-classes"

unpack_classes() { # aar-dir dest   (unzip exit 11 = "exclude pattern not matched": fine)
  local j rc
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -qq -o "$j" -d "$2" -x 'META-INF/*' 'module-info.class' 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $j failed ($rc)"; exit 1; }
  done
}

declare -A MAIN=(); overlays=(); pkgs=()
for aar in "$T"/aars/main/*.aar; do
  n=$(basename "$aar" .aar); MAIN[$n]=1; d="$X/$n"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$FLAT/$n.zip"
    overlays+=(-R "$FLAT/$n.zip")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aars/all/*.aar; do          # test-only AARs (androidx.test:monitor, ...)
  n=$(basename "$aar" .aar); [ -n "${MAIN[$n]:-}" ] && continue
  d="$X/test-$n"; unzip -q -o "$aar" -d "$d"; unpack_classes "$d" "$T/test-classes"
done

"$AAPT2" compile --dir "$B/src/main/res" -o "$FLAT/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT2" link -o "$T/rigsbob-res.apk" -I "$FW" \
  --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$FLAT/app.zip" \
  --java "$GEN" --extra-packages "$extra"
python3 "$B/scripts/viewbinding.py" "$B/src/main/res" "$GEN" com.elvidex.rigsbob
