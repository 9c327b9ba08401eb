#!/bin/bash
# Starts the backend stand-in as its own process on 127.0.0.1, then opens the app from its
# launcher under Robolectric (standin.host.StartApp) against it.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8090}
mvn -B -q -ntp -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
CP="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$CP" standin.backend.BackendServer "$PORT" &
BACKEND=$!
trap 'kill $BACKEND' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 0.2; done
java -Drobolectric.usePreinstrumentedJars=false -Dsynelio.baseUrl="http://127.0.0.1:$PORT/app/" \
    -Dsynelio.htmlBaseUrl="http://127.0.0.1:$PORT/html/" "$@" -cp "$CP" standin.host.StartApp
