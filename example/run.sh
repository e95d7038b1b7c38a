#!/usr/bin/env bash
# Encrypts example/sample.sql with sqlcipher and runs the example on it.
# Usage: example/run.sh [PostgreSQL JDBC URL]
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/example
mkdir -p "$out"
rm -f "$out/sample.db"
{ echo "PRAGMA key='sample-pw';"; cat example/sample.sql; } | sqlcipher "$out/sample.db"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile="$out/classpath.txt"
java -Dfile.encoding=UTF-8 -cp "target/classes:$(cat "$out/classpath.txt")" example/Example.java \
    "$out/sample.db" sample-pw example/rules.json "$out" "$@"
