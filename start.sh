#!/usr/bin/env bash
# Starts the stand-in outside server (stubs/outside) and then the in service.
# Needs Redis on 127.0.0.1:6379 and RabbitMQ on 127.0.0.1:5672.
set -euo pipefail
cd "$(dirname "$0")"
OUTSIDE_PORT=${OUTSIDE_PORT:-18090}

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
answers 6379 || { echo "Redis does not answer on 127.0.0.1:6379" >&2; exit 1; }
answers 5672 || { echo "RabbitMQ does not answer on 127.0.0.1:5672" >&2; exit 1; }

mvn -B -q package -DskipTests

java -jar stubs/outside/target/outside-stubs-1.0.0-SNAPSHOT-exec.jar "$OUTSIDE_PORT" &
OUTSIDE_PID=$!
trap 'kill $OUTSIDE_PID 2>/dev/null' EXIT
java -jar in/target/in-1.0.0-SNAPSHOT.jar --outside.port="$OUTSIDE_PORT" "$@"
