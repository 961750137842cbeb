#!/usr/bin/env bash
# Run by Maven: puts the classes of the AARs in target/aar on the class path and, with Debian's aapt2,
# links one resource apk for Robolectric and R for the app and each AAR package with resources but
# androidx.cardview, whose R is committed.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/flat $t/generated-sources/r
mkdir -p $t/flat $t/classes $t/generated-sources/r
packages=()
for file in $t/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=$t/aar/$name
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "../$name.aar")
    [ -f "$aar/classes.jar" ] && (cd $t/classes && jar xf "../../$aar/classes.jar")
    [ -d "$aar/res" ] || continue
    aapt2 compile --dir "$aar/res" -o $t/flat/$name.zip
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")
    [ "$package" = androidx.cardview ] || packages+=("$package")
done
awk '/final class (attr|color|dimen|style) /{t=$5; next} /class styleable/{t=""}
    t && / int /{n=$5; if (t=="style") gsub("_",".",n); printf "com.evrolix.hindicalendar:%s/%s = 0x%08x\n", t, n, $7}' \
    src/main/java/androidx/cardview/R.java > $t/cardview-ids.txt
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --stable-ids $t/cardview-ids.txt --java $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $t/resources.apk $t/flat/*.zip
