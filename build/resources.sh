#!/usr/bin/env bash
# Builds the database asset (sqlite3) and the resource package (aapt) with every resource id pinned
# to the value that src/main/java/com/pelvivex/R.java gives it, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/assets" "$t/aapt-r" "$t/res-overlay"
mkdir -p "$t/assets" "$t/aapt-r" "$t/res-overlay/values" "$t/test-classes/com/android/tools"

# The database DBHelper copies on first run.
cat src/main/sql/*.sql | sqlite3 "$t/assets/TravelGuzs"

# Pass 1: learn the names res/ defines.
aapt package -f -m -J "$t/aapt-r" -M src/main/AndroidManifest.xml -S src/main/res -I "$fw"

# Pin each of them to R.java's id.
awk '
  FNR == 1 { file++ }
  /static final class/ { type = $5; next }
  type != "styleable" && match($0, /static final int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/) {
    split(substr($0, RSTART + 17, RLENGTH - 17), kv, / *= */); name = kv[1]; value = kv[2]
    if (file == 1) want[type "/" name] = value
    else if ((type "/" name) in want) {
      if (type == "id") print "  <item type=\"id\" name=\"" name "\"/>"
      print "  <public type=\"" type "\" name=\"" name "\" id=\"" want[type "/" name] "\"/>"
    } else { print "R.java has no " type "." name > "/dev/stderr"; bad = 1 }
  }
  BEGIN { print "<resources>" }
  END { print "</resources>"; exit bad }
' src/main/java/com/pelvivex/R.java "$t/aapt-r/com/pelvivex/R.java" > "$t/res-overlay/values/public.xml"

# Pass 2: the package Robolectric loads.
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S "$t/res-overlay" --auto-add-overlay \
  -I "$fw" -A "$t/assets" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
PROPS
