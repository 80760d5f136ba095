#!/usr/bin/env bash
# Starts the app on this machine: the backend stand-in as its own process, then the launcher screen under
# Robolectric through the manifest's Application. The screen's picture is saved as target/screens/start.png.
set -euo pipefail
cd "$(dirname "$0")"
port="${PORT:-8080}"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/test-classes:$(cat target/classpath.txt)" backend.BackendServer "$port" &
backend=$!
trap 'kill $backend' EXIT
mvn -q -B surefire:test -Dtest='GuideActivityTest#launcherShowsTheGuide' -Dclinic.domain="http://127.0.0.1:$port/"
echo "The launcher screen: target/screens/start.png"
