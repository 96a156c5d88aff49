#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder. Unpacks the AARs that Maven copied to
# aars/ and test-aars/, puts their classes on the class path, and compiles the app's resources
# together with the libraries' with Debian's aapt: R for the app and each library package, and
# resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
res=()
packages=()
unpack() { # an AAR, and the folder that its classes join
    local dir=${1%.aar}
    rm -rf "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -d "${aar%.aar}/res" ]; then res+=(-S "${aar%.aar}/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar%.aar}/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*.aar; do unpack "$aar" "$target/test-classes"; done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
