#!/bin/bash
# Starts the backend stand-in (stubs/server, standing in for the app's REST backend) on its own:
#   bash stubs/server/run.sh <port>      e.g. bash stubs/server/run.sh 8443
# Serves https://127.0.0.1:<port>/api until stopped (Ctrl-C). Needs a JDK (javac, keytool) and
# gson 2.8.9 in ~/.m2: there after one `mvn -B test`, otherwise fetched here with mvn dependency:get.
# Compiles into target/stub-server/classes; the certificate and the trust store clients use
# (target/stub-server/stub-server-trust.p12, password stubserver) are made on first start.
set -euo pipefail
port=${1:?usage: bash stubs/server/run.sh <port>}
root=$(cd "$(dirname "$0")/../.." && pwd)
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
if [ ! -f "$gson" ]; then
  mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9
fi
out="$root/target/stub-server/classes"
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" -cp "$gson" $(find "$root/stubs/server/src" -name '*.java')
cd "$root"
exec java -cp "$out:$gson" stubs.server.StubServer "$port"
