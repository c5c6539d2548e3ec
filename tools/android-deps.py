#!/usr/bin/env python3
"""Flatten the Android (AAR) dependency graph for Maven.

Why: androidx/Google POMs are written for Gradle. Many name AAR-only artifacts
without <type>aar</type> (Maven then asks for a .jar that does not exist), pin
siblings with hard ranges like [1.7.6] that Maven cannot reconcile, and
Kotlin-multiplatform "root" artifacts only redirect to their -android/-jvm
variant. So we do the resolution here, once, Gradle-style (highest version
wins), and write a flat list into pom.xml where every entry has its real type
and a wildcard exclusion. Maven then never reads those POMs' dependencies.

Input  : android-deps.txt  (lines: "compile|test group:artifact:version",
                             "pin group:artifact version" (artifact may be *),
                             "skip group:artifact" (artifact may be *))
Output : rewrites the block between the markers in pom.xml
         <!-- BEGIN android-deps (generated ...) --> ... <!-- END android-deps -->
POMs are downloaded with mvn itself (dependency:resolve on a throw-away pom).
Run: python3 tools/android-deps.py   (re-run after editing android-deps.txt)
"""
import fnmatch, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
M2 = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    out = []
    for p in re.split(r'[.-]', v):
        if p.isdigit():
            out.append((3, int(p), ''))
        elif p.lower().startswith(('alpha', 'beta', 'rc', 'dev')):
            out.append((1, 0, p))
        else:
            out.append((2, 0, p))
    return out


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(gavs):
    gavs = sorted({x for x in gavs if not os.path.exists(pom_path(*x))})
    if not gavs:
        return
    d = tempfile.mkdtemp()
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        '</exclusion></exclusions></dependency>' for g, a, v in gavs)
    with open(f'{d}/pom.xml', 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging>'
                f'<dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve',
                    '-Dmaven.repo.local=' + M2, '-fae'], capture_output=True, text=True)
    for gav in gavs:
        if not os.path.exists(pom_path(*gav)):
            # one by one, to get past a single missing one
            subprocess.run(['mvn', '-B', '-q', 'dependency:get', '-Dtransitive=false',
                            '-Dartifact=%s:%s:%s:pom' % gav, '-Dmaven.repo.local=' + M2],
                           capture_output=True, text=True, cwd=d)


def t(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


_model_cache = {}


def model(g, a, v):
    """Return dict(packaging, props, dm, deps) with parent + import-BOM handling."""
    key = (g, a, v)
    if key in _model_cache:
        return _model_cache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([key])
    if not os.path.exists(p):
        _model_cache[key] = None
        return None
    root = ET.parse(p).getroot()
    props, dm = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pm = model(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'))
        if pm:
            props.update(pm['props'])
            dm.update(pm['dm'])
    props.update({'project.version': v, 'project.groupId': g, 'pom.version': v,
                  'project.parent.version': t(par, 'version') if par is not None else v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()

    def interp(s):
        for _ in range(5):
            if not s or '${' not in s:
                break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        dg, da, dv = interp(t(d, 'groupId')), interp(t(d, 'artifactId')), interp(t(d, 'version'))
        if t(d, 'scope') == 'import':
            bm = model(dg, da, dv)
            if bm:
                for k, val in bm['dm'].items():
                    dm.setdefault(k, val)
        else:
            dm[(dg, da)] = dv
    deps = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        dg, da = interp(t(d, 'groupId')), interp(t(d, 'artifactId'))
        dv = interp(t(d, 'version')) or dm.get((dg, da))
        deps.append(dict(g=dg, a=da, v=dv, scope=t(d, 'scope') or 'compile',
                         type=t(d, 'type') or 'jar', optional=t(d, 'optional') == 'true'))
    m = dict(packaging=t(root, 'packaging') or 'jar', props=props, dm=dm, deps=deps)
    _model_cache[key] = m
    return m


def clean(v):
    return v.strip('[]()').split(',')[0].strip() if v else v


def read_spec(path):
    roots, pins, skips = [], [], []
    for line in open(path):
        line = line.split('#')[0].strip()
        if not line:
            continue
        kind, rest = line.split(None, 1)
        if kind in ('compile', 'test'):
            g, a, v = rest.split(':')
            roots.append((kind, g, a, v))
        elif kind == 'pin':
            ga, v = rest.split()
            pins.append((ga, v))
        elif kind == 'skip':
            skips.append(rest.strip())
        else:
            sys.exit('bad line: ' + line)
    return roots, pins, skips


def pinned(g, a, pins):
    for pat, v in pins:
        if fnmatch.fnmatch(f'{g}:{a}', pat):
            return v
    return None


def skipped(g, a, skips):
    return any(fnmatch.fnmatch(f'{g}:{a}', p) for p in skips)


def resolve(roots, pins, skips):
    """Gradle-like: highest version wins, pins override. Returns {(g,a): v}."""
    sel = {}
    for _, g, a, v in roots:
        sel[(g, a)] = pinned(g, a, pins) or v
    for _ in range(50):
        fetch([(g, a, v) for (g, a), v in sel.items()])
        want = {}
        for (g, a), v in sel.items():
            m = model(g, a, v)
            if not m:
                continue
            for d in m['deps']:
                if d['scope'] not in ('compile', 'runtime') or d['optional'] or not d['v']:
                    continue
                if skipped(d['g'], d['a'], skips):
                    continue
                want.setdefault((d['g'], d['a']), []).append(clean(d['v']))
        new = dict(sel)
        for k, vs in want.items():
            cand = vs + ([sel[k]] if k in sel else [])
            new[k] = pinned(k[0], k[1], pins) or max(cand, key=vkey)
        if new == sel:
            return sel
        sel = new
    sys.exit('no fixpoint')


def is_redirect(g, a, m):
    """KMP root artifact whose only job is to point at <a>-android / <a>-jvm."""
    for d in m['deps']:
        if d['g'] == g and d['a'] in (a + '-android', a + '-jvm') and d['scope'] == 'compile':
            return True
    return m['packaging'] == 'pom'


def main():
    spec = os.path.join(ROOT, 'android-deps.txt')
    pom = os.path.join(ROOT, 'pom.xml')
    roots, pins, skips = read_spec(spec)
    main_sel = resolve([r for r in roots if r[0] == 'compile'], pins, skips)
    # test libraries must not change what main compiles against: main's versions are pinned
    free = resolve(roots, pins, skips)
    all_sel = resolve(roots, [(f'{g}:{a}', v) for (g, a), v in main_sel.items()] + pins, skips)
    for k, v in sorted(main_sel.items()):
        if k in free and vkey(free[k]) > vkey(v):
            print(f'note: test libraries want {k[0]}:{k[1]}:{free[k]}, kept {v} (main)', file=sys.stderr)
    lines, problems = [], []
    for (g, a), v in sorted(all_sel.items()):
        m = model(g, a, v)
        if m is None:
            problems.append(f'{g}:{a}:{v} (no POM served)')
            continue
        if is_redirect(g, a, m):
            continue
        typ = 'aar' if m['packaging'] == 'aar' else 'jar'
        scope = 'compile' if (g, a) in main_sel else 'test'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     + (f'<type>{typ}</type>' if typ != 'jar' else '')
                     + (f'<scope>{scope}</scope>' if scope != 'compile' else '')
                     + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    block = ('    <!-- BEGIN android-deps (generated by tools/android-deps.py from android-deps.txt; do not edit) -->\n'
             + '\n'.join(lines) + '\n    <!-- END android-deps -->')
    text = open(pom).read()
    new = re.sub(r'    <!-- BEGIN android-deps.*?<!-- END android-deps -->', lambda _: block, text, flags=re.S)
    if new == text and 'BEGIN android-deps' not in text:
        sys.exit('markers not found in pom.xml')
    open(pom, 'w').write(new)
    print(f'{len(lines)} artifacts written to pom.xml', file=sys.stderr)
    for p in problems:
        print('PROBLEM: ' + p, file=sys.stderr)
    if problems:
        sys.exit(1)


if __name__ == '__main__':
    main()
