#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in target/aars into target/aar/<name>, then its
# classes.jar and libs/*.jar into target/classes, where the app module finds them.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # Debian's aapt reads older resource XML: an <id> tag becomes <item type="id">, and an android:
  # attribute in a styleable loses the format that the framework already gives it.
  for values in "$dir"/res/values*/*.xml; do
    [ -f "$values" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[a-z|]*" name="(android:[^"]*)"#<attr name="\1"#g' "$values"
  done
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
done
exit 0
