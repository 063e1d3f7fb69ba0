#!/usr/bin/env bash
# Android build step for plain Maven (run by maven-antrun-plugin at generate-sources).
#  1. unpacks each AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar)
#     into target/aar/{main,test}/<name>/ (classes.jar, res/, R.txt, AndroidManifest.xml)
#  2. puts the classes of main AARs into target/classes and of test-only AARs into
#     target/test-classes, so javac and surefire see them (Maven puts no AAR on a class path)
#  3. links resources with aapt (v1): app res + every AAR's res, against API 29 framework-res.apk
#     -> target/generated-sources/r/**/R.java for the app package and each library package
#     -> target/app.ap_ (resources.arsc + binary manifest + res/), read by Robolectric
# usage: android-res.sh <project basedir> <project build directory>
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$out/generated-sources/r

if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "android-res.sh: needs aapt and $framework (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

unpack() { # zip dest [unzip options...]
  local zip=$1 dest=$2; shift 2
  if command -v unzip >/dev/null; then
    # (unzip cautions when an -x pattern matches nothing: drop that line only)
    unzip -qo "$zip" "$@" -d "$dest" 2> >(grep -v 'excluded filename not matched' >&2 || true)
  else
    python3 -c 'import sys,zipfile; z=zipfile.ZipFile(sys.argv[1]); z.extractall(sys.argv[2], [n for n in z.namelist() if not (len(sys.argv) > 3 and n.startswith("META-INF/"))])' "$zip" "$dest" "$@"
  fi
}

for scope in main test; do
  classes_dir=$out/classes
  [ "$scope" = test ] && classes_dir=$out/test-classes
  mkdir -p "$classes_dir" "$out/aar/$scope"
  # drop unpacked AARs that the build no longer depends on
  for d in "$out/aar/$scope"/*/; do
    [ -d "$d" ] || continue
    [ -f "$out/aar-files/$scope/$(basename "$d").aar" ] || rm -rf "$d"
  done
  for aar in "$out/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dest=$out/aar/$scope/$name
    if [ ! -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
      rm -rf "$dest"
      mkdir -p "$dest"
      unpack "$aar" "$dest"
      # AAR res is written for aapt2; rewrite what aapt v1 rejects:
      #  <id name="x"/>                        -> <item type="id" name="x"/>
      #  <attr format="..." name="android:x"/> -> <attr name="android:x"/>  (no re-typing framework attrs)
      if [ -d "$dest/res" ]; then
        find "$dest/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        #  "@id/x" used before the "@+id/x" that defines it (aapt2 allows it) -> "@+id/x"
        find "$dest/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) \
          -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dest/.unpacked"
    fi
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -f "$jar" ] && unpack "$jar" "$classes_dir" -x 'META-INF/*'
    done
  done
done

# app's res first: with aapt v1 the left-most -S wins when a resource is defined twice
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library whose R.txt is non-empty has classes that read <its package>.R
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" -m \
  --extra-packages "$extra" \
  -F "$out/app.ap_"
echo "android-res.sh: R.java for the app + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages, $out/app.ap_"
