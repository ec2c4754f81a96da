#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (v1) against the AndroidX/Material AARs that Maven copied to
# target/aar, puts the AARs' classes into target/classes, writes the library R classes to
# target/generated-sources/r and points Robolectric at the linked resources. Run by Maven (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r $T/lstar
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/lstar/res/values $T/test-classes/com/android/tools

res_dirs=() packages=()
for aar in $T/aar/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  # classes.jar, kotlin_module files included, onto the class path
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  [ -d "$dir/res" ] || continue
  # What aapt v1 cannot read in newer library resources
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ "$pkg" != androidx.viewpager ] && packages+=("$pkg")
done

# android:lStar (API 31) is missing from the API 29 framework: a second include package declares it with its real id
cat > $T/lstar/res/values/lstar.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -I $FRAMEWORK -F $T/lstar/lstar.apk 2>/dev/null

# The committed R.java fixes the app's ids: a public.xml made from it makes aapt assign exactly those
mkdir -p $T/public-res/values
{
  echo '<resources>'
  awk '/public static final class/ { type=$5 }
       /public static int/ { name=$4; id=$6; sub(/;/, "", id); if (type == "style") gsub(/_/, ".", name);
         printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id }' \
    src/main/java/com/example/trainingapp/R.java
  echo '</resources>'
} > $T/public-res/values/public.xml

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/public-res \
  "${res_dirs[@]}" --extra-packages "$extra" -I $FRAMEWORK -I $T/lstar/lstar.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -v 'entry count inconsistent' $T/aapt.log >&2; exit 1; }
# The app's R and androidx.viewpager's R are committed: compile those, not aapt's copies
rm -f $T/generated-sources/r/com/example/trainingapp/R.java $T/generated-sources/r/androidx/viewpager/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.trainingapp
EOF
