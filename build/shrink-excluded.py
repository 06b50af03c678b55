#!/usr/bin/env python3
"""Usage: python3 build/shrink-excluded.py <checkout> <path-regex>
Tries to bring back into the build every file of build/excluded-sources.txt whose path matches the
regex: compiles with those lines removed, puts back those that fail, repeats until it compiles.
Rewrites build/excluded-sources.txt without the lines that now compile (groups kept)."""
import re, subprocess, sys, os
wt, rx = sys.argv[1], re.compile(sys.argv[2])
exfile = os.path.join(wt, 'build/excluded-sources.txt')
lines = open(exfile).read().split('\n')
paths = [l for l in lines if l and not l.startswith('#')]
cand = set(p for p in paths if rx.search(p))
print(f"{len(cand)} candidates")
tmp = f"/tmp/shrink-{os.getpid()}.txt"
out = set(cand)  # candidates currently brought back
for rnd in range(40):
    keep = [p for p in paths if p not in out]
    open(tmp, 'w').write('\n'.join(keep) + '\n')
    subprocess.run(['rm', '-rf', os.path.join(wt, 'app/target/classes')])
    r = subprocess.run(['mvn', '-o', 'compile', f'-Dapp.excludes={tmp}'], cwd=wt, capture_output=True, text=True)
    log = r.stdout + r.stderr
    if 'BUILD SUCCESS' in log:
        break
    failing = set()
    for m in re.finditer(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))', log, re.M):
        f = m.group(1)
        if '/target/src-main/' in f:
            failing.add(f.split('/target/src-main/', 1)[1])
        else:
            failing.add(f)
    bad = failing - out
    back = failing & out
    print(f"round {rnd+1}: {len(back)} candidates fail" + (f"; ALSO FAILING (not candidates): {sorted(bad)[:20]}" if bad else ""))
    if not back:
        print(log[-3000:]); sys.exit(1)
    out -= back
else:
    sys.exit(1)
print(f"brought back {len(out)}:")
for p in sorted(out): print("  " + p)
newlines = [l for l in lines if l not in out]
open(exfile, 'w').write('\n'.join(newlines))
