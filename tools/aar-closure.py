#!/usr/bin/env python3
"""Resolve the AndroidX/AAR dependency closure Gradle-style and write it into pom.xml.

Why: Maven cannot resolve AndroidX graphs by itself. Google's POMs often name AAR
artifacts without <type>aar</type> (Maven then looks for a .jar that does not exist),
pin siblings with exact ranges like [1.7.1] that clash under Maven's nearest-wins
rule, and Maven puts no AAR on a class path anyway.
This script reads android-deps.txt (one groupId:artifactId:version per line),
walks the POMs of every androidx.* / com.google.android.* artifact (fetched with
mvn), picks the HIGHEST requested version of each artifact (as Gradle does), and
writes every artifact of that closure into pom.xml between the markers
  <!-- android-closure:begin --> ... <!-- android-closure:end -->
as a direct dependency with its real type (aar or jar). Walked artifacts get an
exclusion of *:* so that Maven never reads their POMs' dependency lists; other jars
(kotlin, kotlinx, guava, ...) keep their normal Maven transitive resolution.
Usage: python3 tools/aar-closure.py   (from the project root; needs mvn on PATH)
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DEPS = os.path.join(ROOT, "android-deps.txt")
POM = os.path.join(ROOT, "pom.xml")
REPO = os.environ.get("M2_REPO") or os.path.expanduser("~/.m2/repository")
WALK = ("androidx.", "com.google.android.", "com.journeyapps.", "com.github.bumptech.")   # groups whose POMs we walk ourselves
# Groups released in lock-step: Gradle aligns them through module-metadata constraints
# that POMs lack, so every member of these groups is raised to the group's highest version.
ALIGN = {"androidx.lifecycle", "androidx.media3", "androidx.room", "androidx.fragment", "androidx.activity",
         "androidx.appcompat", "androidx.savedstate", "androidx.emoji2", "androidx.sqlite", "androidx.arch.core",
         "androidx.collection", "androidx.navigation", "androidx.work", "androidx.paging"}
ALIGN_ARTIFACTS = [("androidx.core", ("core", "core-ktx")),
                   ("org.jetbrains.kotlinx", ("kotlinx-coroutines-core", "kotlinx-coroutines-core-jvm", "kotlinx-coroutines-android"))]
NS = "{http://maven.apache.org/POM/4.0.0}"

def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit(): out.append((1, int(p), ""))
        else:
            q = {"alpha": -4, "beta": -3, "rc": -2, "cr": -2, "snapshot": -5}.get(re.sub(r"\d+$", "", p.lower()), -1)
            n = re.search(r"(\d+)$", p)
            out.append((0, q, int(n.group(1)) if n else 0))
    return out + [(0, 0, 0)] * 2          # 1.0 > 1.0-rc01

def plain(v):                              # "[1.7.1]" / "[1.7.1,1.7.1]" / "1.2.0" -> "1.2.0"
    v = v.strip()
    if v[:1] in "[(":
        lo = v[1:-1].split(",")[0].strip()
        return lo or v[1:-1].split(",")[-1].strip()
    return v

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(coords):
    """Download POMs with mvn, many at once."""
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in sorted(coords))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId>'
                    f'<artifactId>tmp</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"], capture_output=True, text=True)
        if r.returncode:
            sys.exit("mvn could not fetch POMs:\n" + r.stdout[-3000:] + r.stderr[-2000:])

def read(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    t = lambda e, k: (e.findtext(NS + k) or "").strip()
    props = {"project.version": v, "version": v, "project.groupId": g}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe: props[p.tag.replace(NS, "")] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    de = root.find(NS + "dependencies")
    for d in (de if de is not None else []):
        if t(d, "scope") in ("test", "provided", "system", "import") or t(d, "optional") == "true": continue
        dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
        if not dv or "${" in dg + da + dv:
            if g.startswith(WALK) and dg.startswith(WALK):
                print(f"warning: {g}:{a}:{v} -> {dg}:{da}:{dv} not understood, skipped", file=sys.stderr)
            continue
        deps.append((dg, da, plain(dv)))
    return (t(root, "packaging") or "jar"), deps

def main():
    roots = []
    for line in open(DEPS):
        line = line.split("#")[0].strip()
        if line: g, a, v = line.split(":"); roots.append(((g, a), v))
    rootset = {ga for ga, _ in roots}
    sel, fetched = {}, set()
    while True:
        req = defaultdict(set); pack = {}; missing = set(); seen = set(); direct = set(rootset)
        for ga, v in roots: req[ga].add(v)
        stack = [ga for ga, _ in roots]
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            v = sel.get(ga) or max(req[ga], key=vkey)
            if not os.path.exists(pom_path(*ga, v)): missing.add((*ga, v)); continue
            pack[ga], deps = read(*ga, v)
            for dg, da, dv in deps:
                req[(dg, da)].add(dv); stack.append((dg, da))
                if ga[0].startswith(WALK) or ga in rootset: direct.add((dg, da))
        if missing:
            if missing & fetched:
                sys.exit(f"POMs still missing after mvn fetched them: {sorted(missing & fetched)[:3]} - "
                         f"is {REPO} Maven's local repository? Set M2_REPO.")
            print(f"fetching {len(missing)} POMs ...", file=sys.stderr); fetch(missing); fetched |= missing; continue
        new = {ga: max(req[ga], key=vkey) for ga in seen}
        for grp in ALIGN | {g for g, _ in ALIGN_ARTIFACTS}:
            arts = dict(ALIGN_ARTIFACTS).get(grp)
            members = [ga for ga in new if ga[0] == grp and (arts is None or ga[1] in arts)]
            if members:
                top = max((new[ga] for ga in members), key=vkey)
                for ga in members: new[ga] = top
        if new == sel: break
        sel = new
    lines = []
    for (g, a), v in sorted(sel.items()):
        if not g.startswith(WALK) and (g, a) not in direct: continue   # Maven resolves these itself
        typ = "aar" if pack.get((g, a)) == "aar" else None
        x = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>" if g.startswith(WALK) else ""
        ty = f"<type>{typ}</type>" if typ else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{x}</dependency>")
    text = open(POM).read()
    new = re.sub(r"(<!-- android-closure:begin[^>]*-->\n).*?(\s*<!-- android-closure:end -->)",
                 lambda m: m.group(1) + "\n".join(lines) + "\n    <!-- android-closure:end -->", text, flags=re.S)
    if new == text and "android-closure:begin" not in text: sys.exit("markers not found in pom.xml")
    open(POM, "w").write(new)
    print(f"{len(lines)} artifacts written to pom.xml ({sum(1 for l in lines if '<type>aar' in l)} AARs)", file=sys.stderr)

main()
