#!/bin/sh
# Usage: sh android-res.sh PACKAGE
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project directory,
# after maven-dependency-plugin copied the AARs to target/aars/{main,test} and the
# framework-resource jar (org.robolectric:android-all 14) to target/fw/android-all-14.jar.
#  1. unpacks each AAR; its classes.jar goes into target/classes (test AARs: target/test-classes)
#  2. rewrites the few aapt2-only constructs in library resources so that aapt1 accepts them
#  3. links app + library resources with aapt1 into target/resources.ap_ and writes the
#     R classes of the library packages (the app's own R.java is committed, so aapt's is deleted)
#  4. writes com/android/tools/test_config.properties for Robolectric
# Needs: aapt (Debian package aapt), unzip, GNU sed, grep.
set -eu
export LC_ALL=C   # same order of -S dirs and packages everywhere
APP_PKG=$1
T=target
APP_RES=src/main/res
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
rm -rf $T/aar $GEN
mkdir -p $T/aar/main $T/aar/test $T/classes $T/test-classes/com/android/tools $GEN

# 1. unpack AARs
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$scope/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d $out
    done
  done
done

# 2. aapt1-compatible library resources; collect -S dirs and library packages
# aapt1 wants an id declared in values/ when it is used (@id/x) above its @+id/x in the same
# file, or when public.xml names it: declare every @+id of a res dir in a values file.
declare_ids() {  # $1 res dir to scan, $2 res dir to write values/aapt1-ids.xml into
  ids=$(grep -rhoE '"@\+id/[A-Za-z0-9_]+"' "$1" | sort -u | sed 's#"@+id/\(.*\)"#<item type="id" name="\1"/>#')
  if [ -n "$ids" ]; then
    mkdir -p "$2/values"
    printf '<resources>\n%s\n</resources>\n' "$ids" > "$2/values/aapt1-ids.xml"
  fi
}
declare_ids $APP_RES $T/aar/app-ids/res
S="-S $T/aar/app-ids/res"; PKGS=""
for d in $T/aar/main/*; do
  if [ -s "$d/R.txt" ]; then   # the library's code may use its R class: aapt writes one per package
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
  [ -d "$d/res" ] || continue
  r=$d/res
  cat > "$d/aapt1.sed" <<'SED'
s#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g
s#<attr format="[^"]*" name="android:#<attr name="android:#g
s#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g
/<macro name="/d
SED
  # Material >= 1.8 <macro>s: the definitions go (last rule above), their uses get the value
  grep -h '<macro name=' "$r"/values*/*.xml 2>/dev/null |
    sed 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#' >> "$d/aapt1.sed" || true
  find "$r" -name '*.xml' -exec sed -i -f "$d/aapt1.sed" {} +
  declare_ids "$r" "$r"
  S="$S -S $r"
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | sed '/^$/d' | sort -u | paste -sd: -)

# 3. link. The first -S (the app) wins over the libraries; res/values/public.xml pins the app's ids.
aapt package -f --auto-add-overlay --non-constant-id --no-version-vectors -m -J $GEN \
  -M $MANIFEST -S $APP_RES $S -I $T/fw/android-all-14.jar \
  --extra-packages "$PKGS" -F $T/resources.ap_
rm -f "$GEN/$(echo "$APP_PKG" | tr . /)/R.java"   # the committed R.java is the app's R

# 4. Robolectric (binary resources mode) reads this from the test class path
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$B/$MANIFEST
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
