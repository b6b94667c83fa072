#!/usr/bin/env bash
# Unpacks each AAR (its classes.jar into the class output; the test AARs' into the test output), then
# has Debian's aapt make R (constant ids) for the app and every AAR package with resources, and the
# resources APK that Robolectric loads. Called by the build (pom.xml) with the framework resources.
set -e
args=(-S src/main/res) pkgs=()
unpack() { # aar, class output
    local d=${1%.aar}
    [ -d "$d" ] && return
    mkdir -p "$d" "$2" && (cd "$d" && jar xf "../$(basename "$1")")
    (cd "$2" && jar xf "$OLDPWD/$d/classes.jar" && rm -rf META-INF)
}
for f in target/aar-test/*.aar; do unpack "$f" target/test-classes; done
for f in target/aar/*.aar; do
    unpack "$f" target/classes
    d=${f%.aar}
    [ -d "$d/res" ] || continue
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${args[@]}" \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${pkgs[*]}"
