#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unzips each AAR that copy-dependencies brought, puts its
# classes in target/classes, runs aapt once over the app's and the AARs' resources (R.java and the
# .ap_ that Robolectric loads) and compiles every R into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
res=()
pkgs=()
mkdir -p target/classes target/r
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/r -F target/app.ap_
javac -nowarn -d target/classes $(find target/r -name '*.java')
