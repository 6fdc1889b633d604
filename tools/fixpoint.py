#!/usr/bin/env python3
"""Maintains tools/left-out.txt: takes candidate files out of the list, compiles, puts every file
with compile errors back, and repeats until the build compiles.

Usage: tools/fixpoint.py [candidates-file]   (paths relative to src/main/java, one a line;
without it, every listed file is tried). Files named X.2.kt stay out until merged into X.kt.
Tip: export MAVEN_OPTS="-Xmx6g -XX:+UseParallelGC" (the machine's default stops the JIT at C1).
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, "tools", "left-out.txt")
src = os.path.join(root, "src", "main", "java")
left = set(l.strip() for l in open(listing) if l.strip() and not l.startswith("#"))
left -= set(l.strip() for l in open(sys.argv[1])) if len(sys.argv) > 1 else set(left)
left |= {os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs
         if re.search(r"\.\d+\.(kt|java)$", f)}
while True:
    open(listing, "w").write("".join(f + "\n" for f in sorted(left)))
    r = subprocess.run(["mvn", "-B", "-q", "-o", "compile", "-Dmaven.compiler.maxerrs=100000"],
                       cwd=root, capture_output=True, text=True)
    bad = set(re.findall(r"target/app-src/(\S+?\.(?:kt|java))", r.stdout + r.stderr))
    print("compile rc", r.returncode, "files with errors", len(bad), "left out", len(left), flush=True)
    if r.returncode == 0 or not bad:
        break
    left |= bad
