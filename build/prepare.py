#!/usr/bin/env python3
"""Build steps that Maven has no plugin for (called by exec-maven-plugin from pom.xml).

  python3 build/prepare.py clean-aars   (validate)          clear target/aars before copy-dependencies
  python3 build/prepare.py main         (generate-sources)  sources, AAR classes, resources, R classes
  python3 build/prepare.py test         (generate-test-resources) test AAR classes, Robolectric config

Run from the project root (exec-maven-plugin sets the working directory).

main:
  1. src/main/java + stubs/  ->  target/build-src, minus the patterns of build-excludes.txt
     (Ant-style, relative to src/main/java; text after ' # ' is a comment). Only changed files are
     rewritten; copies whose source is gone or now excluded are deleted.
  2. each target/aars/main/*.aar is unpacked into target/aars-x/<name>/ and its classes.jar and
     libs/*.jar into target/classes (without META-INF/MANIFEST.MF, module-info.class, META-INF/versions/).
  3. each AAR's res/ is copied to target/aar-res/<name>/, and src/main/res to target/app-res/, with
     the rewrites that Debian's aapt (v1) needs for res written for aapt2 (rewrite_values/rewrite_xml):
     <id name> -> <item type="id">, <macro> expanded, android: attrs in a declare-styleable reduced to
     one bare reference, <dimen>NN%</dimen> -> <item type="dimen">, "@id/x" -> "@+id/x" outside values.
     (aapt messages about target/app-res are printed with src/main/res paths.)
  4. build/framework-shim/ (framework attrs/colors/styles of API 30-35 under their real ids) is
     packaged with `aapt package -x` into target/framework-shim.apk.
  5. aapt links target/app-res (+ src/main/assets) with every AAR's res into target/resources.ap_ and
     writes target/generated-sources/r/com/elnoza/clock/R.java and target/r/R.txt.
  6. R classes for every AAR package (from its R.txt, with the app's ids) and for the project's own
     extra R packages (EXTRA_R_PACKAGES) go to target/generated-sources/r.
test:
  7. AARs only on the test class path (target/aars/all minus target/aars/main, copied to
     target/aars/test) -> target/test-classes.
  8. target/test-classes/com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
from pathlib import Path

ROOT = Path.cwd()
TARGET = ROOT / 'target'
SRC_JAVA = ROOT / 'src/main/java'
STUBS = ROOT / 'stubs'
EXCLUDES = ROOT / 'build-excludes.txt'
BUILD_SRC = TARGET / 'build-src'
R_SRC = TARGET / 'generated-sources/r'
R_TXT_DIR = TARGET / 'r'
AARS_MAIN = TARGET / 'aars/main'
AARS_ALL = TARGET / 'aars/all'   # every AAR of the test class path (main + test)
AARS_X = TARGET / 'aars-x'
AAR_RES = TARGET / 'aar-res'
CLASSES = TARGET / 'classes'
TEST_CLASSES = TARGET / 'test-classes'
MANIFEST = ROOT / 'src/main/AndroidManifest.xml'
APP_RES = ROOT / 'src/main/res'
APP_RES_COPY = TARGET / 'app-res'   # src/main/res with the same aapt v1 rewrites
APP_ASSETS = ROOT / 'src/main/assets'
AP_ = TARGET / 'resources.ap_'
SHIM_DIR = ROOT / 'build/framework-shim'
SHIM_APK = TARGET / 'framework-shim.apk'
FRAMEWORK_APK = Path('/usr/share/android-framework-res/framework-res.apk')
AAPT = shutil.which('aapt') or '/usr/bin/aapt'

# The project's own R packages besides the app package: each gets a copy of the app R.
EXTRA_R_PACKAGES = ['com.elnoza.common', 'com.elnoza.base', 'com.elnoza.mvvm',
                    'com.elnoza.translate', 'com.elnoza.sdk', 'com.elnoza.ad']


def log(msg):
    print('[prepare] ' + msg, flush=True)


def die(msg):
    print('[prepare] ERROR: ' + msg, file=sys.stderr, flush=True)
    sys.exit(1)


def write_if_changed(path: Path, data: bytes):
    if path.exists() and path.read_bytes() == data:
        return False
    path.parent.mkdir(parents=True, exist_ok=True)
    path.write_bytes(data)
    return True


# ----------------------------------------------------------------------------- 1. sources
def ant_to_regex(pattern):
    """Ant-style pattern (**, *, ?) relative to a root -> compiled regex on '/'-separated paths."""
    p = pattern.replace('\\', '/').strip()
    if p.startswith('./'):
        p = p[2:]
    p = p.lstrip('/')
    if p.endswith('/'):
        p += '**'
    out = []
    i = 0
    while i < len(p):
        if p.startswith('**/', i):
            out.append('(?:.*/)?')
            i += 3
        elif p.startswith('**', i):
            out.append('.*')
            i += 2
        elif p[i] == '*':
            out.append('[^/]*')
            i += 1
        elif p[i] == '?':
            out.append('[^/]')
            i += 1
        else:
            out.append(re.escape(p[i]))
            i += 1
    # a pattern that names a folder also takes everything under it
    return re.compile('^' + ''.join(out) + '(?:/.*)?$')


def read_excludes():
    pats = []
    if EXCLUDES.exists():
        for n, line in enumerate(EXCLUDES.read_text(encoding='utf-8').splitlines(), 1):
            s = line.strip()
            if not s or s.startswith('#'):
                continue
            s = s.split(' # ', 1)[0].strip()
            if s:
                pats.append((s, ant_to_regex(s)))
    return pats


def walk_files(root: Path):
    if not root.is_dir():
        return {}
    res = {}
    for dirpath, dirnames, filenames in os.walk(root):
        dirnames.sort()
        for f in filenames:
            full = Path(dirpath) / f
            res[full.relative_to(root).as_posix()] = full
    return res


def sync_sources():
    pats = read_excludes()
    wanted = {}
    used = set()
    for rel, full in walk_files(SRC_JAVA).items():
        hit = next((p for p, rx in pats if rx.match(rel)), None)
        if hit:
            used.add(hit)
            continue
        wanted[rel] = full
    for rel, full in walk_files(STUBS).items():
        if rel in wanted:
            log(f'note: stubs/{rel} replaces src/main/java/{rel}')
        wanted[rel] = full
    for p, _ in pats:
        if p not in used:
            log(f'note: build-excludes.txt pattern matches nothing: {p}')
    BUILD_SRC.mkdir(parents=True, exist_ok=True)
    copied = deleted = 0
    for rel, src in wanted.items():
        dst = BUILD_SRC / rel
        st = src.stat()
        if dst.exists():
            dt = dst.stat()
            if dt.st_size == st.st_size and int(dt.st_mtime) == int(st.st_mtime):
                continue
        dst.parent.mkdir(parents=True, exist_ok=True)
        shutil.copy2(src, dst)
        copied += 1
    for rel, full in walk_files(BUILD_SRC).items():
        if rel not in wanted:
            full.unlink()
            deleted += 1
    for dirpath, dirnames, filenames in os.walk(BUILD_SRC, topdown=False):
        if not os.listdir(dirpath) and Path(dirpath) != BUILD_SRC:
            os.rmdir(dirpath)
    log(f'sources: {len(wanted)} files in target/build-src ({copied} copied, {deleted} deleted, '
        f'{len(pats)} exclude patterns)')


# ----------------------------------------------------------------------------- 2. AAR classes
def skip_entry(name):
    return (name == 'META-INF/MANIFEST.MF' or name.endswith('module-info.class')
            or name.startswith('META-INF/versions/') or name.endswith('/'))


def unpack_jar_into(jar_file, dest: Path):
    with zipfile.ZipFile(jar_file) as z:
        for info in z.infolist():
            if skip_entry(info.filename):
                continue
            out = dest / info.filename
            out.parent.mkdir(parents=True, exist_ok=True)
            with z.open(info) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def aar_list(folder: Path):
    return sorted(folder.glob('*.aar')) if folder.is_dir() else []


def explode_aar(aar: Path) -> Path:
    """Unzip an AAR into target/aars-x/<name>/ (once per AAR file)."""
    x = AARS_X / aar.stem
    stamp = x / '.stamp'
    sig = f'{aar.stat().st_size}:{int(aar.stat().st_mtime)}'
    if stamp.exists() and stamp.read_text() == sig:
        return x
    if x.exists():
        shutil.rmtree(x)
    x.mkdir(parents=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(x)
    stamp.write_text(sig)
    return x


def unpack_aar_classes(aars, dest: Path, label):
    stamp = dest / f'.aars-{label}.stamp'
    sig = '\n'.join(f'{a.name}:{a.stat().st_size}' for a in aars)
    xs = [explode_aar(a) for a in aars]
    if stamp.exists() and stamp.read_text() == sig:
        log(f'{label} AAR classes: up to date ({len(aars)} AARs)')
        return xs
    dest.mkdir(parents=True, exist_ok=True)
    for x in xs:
        jars = ([x / 'classes.jar'] if (x / 'classes.jar').exists() else []) + sorted((x / 'libs').glob('*.jar'))
        for j in jars:
            unpack_jar_into(j, dest)
    stamp.write_text(sig)
    log(f'{label} AAR classes: {len(aars)} AARs unpacked into {dest.relative_to(ROOT)}')
    return xs


# ----------------------------------------------------------------------------- 3. AAR res rewrites
RX_ID = re.compile(r'<id(\s+name="[^"]*"\s*)(/?)>')
RX_MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
RX_MACRO_USE = re.compile(r'@macro/([A-Za-z0-9_.]+)')
RX_STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
RX_ATTR = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
RX_DIMEN_PCT = re.compile(r'<dimen(\s+name="[^"]*")\s*>(\s*-?[0-9.]+%p?\s*)</dimen>')
RX_FWD_ID = re.compile(r'"@id/')


def fix_styleable(m):
    body = m.group(2)
    seen = set()

    def one(a):
        name = a.group(1)
        if name in seen:
            return ''
        seen.add(name)
        text = a.group(0)
        if name.startswith('android:'):
            # an android: attr inside a styleable is a reference only: no format, no enum/flag body
            text = '<attr name="%s"/>' % name
        return text
    return m.group(1) + RX_ATTR.sub(one, body) + m.group(3)


def rewrite_values(text, macros):
    t = RX_ID.sub(lambda m: '<item type="id"%s%s>' % (m.group(1), m.group(2)), text)
    t = t.replace('</id>', '</item>')
    t = RX_MACRO_DEF.sub('', t)
    t = RX_MACRO_USE.sub(lambda m: macros.get(m.group(1), m.group(0)), t)
    t = RX_STYLEABLE.sub(fix_styleable, t)
    t = RX_DIMEN_PCT.sub(lambda m: '<item type="dimen"%s>%s</item>' % (m.group(1), m.group(2)), t)
    return t


def rewrite_xml(text, macros):
    t = RX_MACRO_USE.sub(lambda m: macros.get(m.group(1), m.group(0)), text)
    return RX_FWD_ID.sub('"@+id/', t)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for vd in res.glob('values*'):
            for f in vd.glob('*.xml'):
                t = f.read_text(encoding='utf-8', errors='replace')
                if '<macro' in t:
                    for name, val in RX_MACRO_DEF.findall(t):
                        macros.setdefault(name, val.strip())
    # macros may refer to macros
    for _ in range(5):
        for k, v in list(macros.items()):
            macros[k] = RX_MACRO_USE.sub(lambda m: macros.get(m.group(1), m.group(0)), v)
    return macros


def copy_res(res: Path, dst_root: Path, macros):
    """Copy one res folder with the aapt v1 rewrites; only changed files are written, stale ones deleted."""
    changed = 0
    src_files = walk_files(res)
    for rel, src in src_files.items():
        data = src.read_bytes()
        if rel.endswith('.xml'):
            text = data.decode('utf-8', errors='replace')
            new = rewrite_values(text, macros) if rel.startswith('values') else rewrite_xml(text, macros)
            if new != text:
                data = new.encode('utf-8')
                changed += 1
        write_if_changed(dst_root / rel, data)
    for rel, full in walk_files(dst_root).items():
        if rel not in src_files:
            full.unlink()
    return changed


def prepare_res(xs):
    """-> (app res copy or None, [AAR res copies]) for aapt, all rewritten for aapt v1."""
    res_dirs = [(x, x / 'res') for x in xs if (x / 'res').is_dir() and any((x / 'res').iterdir())]
    macros = collect_macros([r for _, r in res_dirs] + ([APP_RES] if APP_RES.is_dir() else []))
    app_copy = None
    if APP_RES.is_dir():
        app_copy = APP_RES_COPY
        n = copy_res(APP_RES, app_copy, macros)
        log(f'app res: src/main/res -> {app_copy.relative_to(ROOT)} ({n} files rewritten for aapt v1)')
    elif APP_RES_COPY.exists():
        shutil.rmtree(APP_RES_COPY)
    out_dirs = []
    AAR_RES.mkdir(parents=True, exist_ok=True)
    keep = set()
    changed = 0
    for x, res in res_dirs:
        dst_root = AAR_RES / x.name
        keep.add(x.name)
        changed += copy_res(res, dst_root, macros)
        out_dirs.append(dst_root)
    for d in AAR_RES.iterdir():
        if d.name not in keep:
            shutil.rmtree(d)
    log(f'AAR res: {len(out_dirs)} folders in target/aar-res ({changed} files rewritten for aapt v1, '
        f'{len(macros)} macros expanded)')
    return app_copy, out_dirs


# ----------------------------------------------------------------------------- 4/5. aapt
NOISE = [
    re.compile(r'ResourceType W'),
    re.compile(r'Package not found for resource #01'),
    re.compile(r'^\s*$'),
    re.compile(r'Invalid resource ID 0x01'),
]


def run_aapt(args, what):
    p = subprocess.run([AAPT] + args, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True,
                       errors='replace')
    lines = [l.replace(str(APP_RES_COPY), str(APP_RES)) for l in p.stdout.splitlines()
             if not any(n.search(l) for n in NOISE)]
    if p.returncode != 0:
        print('\n'.join(lines[:400]), file=sys.stderr)
        die(f'aapt failed ({what}), exit code {p.returncode}')
    shown = [l for l in lines if 'warning' in l.lower() or 'error' in l.lower()]
    for l in shown[:30]:
        log('aapt: ' + l)
    if len(shown) > 30:
        log(f'aapt: ... {len(shown) - 30} more warnings')
    return p


def build_shim():
    if not (SHIM_DIR / 'res').is_dir():
        return None
    inputs = sorted(walk_files(SHIM_DIR).values())
    sig = hashlib.sha1(b''.join(f.read_bytes() for f in inputs)).hexdigest()
    stamp = TARGET / 'framework-shim.stamp'
    if SHIM_APK.exists() and stamp.exists() and stamp.read_text() == sig:
        return SHIM_APK
    run_aapt(['package', '-f', '-x', '-M', str(SHIM_DIR / 'AndroidManifest.xml'), '-S', str(SHIM_DIR / 'res'),
              '-I', str(FRAMEWORK_APK), '-F', str(SHIM_APK)], 'framework shim')
    stamp.write_text(sig)
    log('framework shim: target/framework-shim.apk')
    return SHIM_APK


def app_package():
    m = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', MANIFEST.read_text(encoding='utf-8'), re.S)
    return m.group(1) if m else 'com.elnoza.clock'


def run_aapt_link(app_res, aar_res_dirs, shim):
    if not MANIFEST.exists():
        die(f'missing {MANIFEST}')
    if not FRAMEWORK_APK.exists() or not os.path.exists(AAPT):
        die('aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res')
    R_SRC.mkdir(parents=True, exist_ok=True)
    R_TXT_DIR.mkdir(parents=True, exist_ok=True)
    args = ['package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', str(MANIFEST)]
    if app_res:
        args += ['-S', str(app_res)]
    for d in aar_res_dirs:
        args += ['-S', str(d)]
    args += ['-I', str(FRAMEWORK_APK)]
    if shim:
        args += ['-I', str(shim)]
    if APP_ASSETS.is_dir():
        args += ['-A', str(APP_ASSETS)]
    # aapt writes R.java under <-J>/<package path>; write into a scratch folder, copy if changed
    scratch = TARGET / 'aapt-r'
    if scratch.exists():
        shutil.rmtree(scratch)
    scratch.mkdir(parents=True)
    args += ['-J', str(scratch), '--output-text-symbols', str(R_TXT_DIR), '-F', str(AP_)]
    run_aapt(args, 'resources')
    pkg = app_package()
    r_java = scratch / pkg.replace('.', '/') / 'R.java'
    if not r_java.exists():
        die('aapt wrote no R.java')
    log(f'aapt: {AP_.relative_to(ROOT)} ({AP_.stat().st_size // 1024} KB), R for {pkg}')
    return pkg, r_java.read_text(encoding='utf-8')


# ----------------------------------------------------------------------------- 6. R classes
def parse_r_txt(path: Path):
    """R.txt -> {(type, name): (javatype, value)} in file order."""
    entries = {}
    for line in path.read_text(encoding='utf-8').splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        jtype, rtype, name, value = parts
        entries[(rtype, name)] = (jtype, value.strip())
    return entries


def aar_package(x: Path):
    m = x / 'AndroidManifest.xml'
    if not m.exists():
        return None
    mm = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', m.read_text(encoding='utf-8', errors='replace'), re.S)
    return mm.group(1) if mm else None


def render_r(pkg, entries):
    by_type = {}
    for (rtype, name), (jtype, value) in entries.items():
        by_type.setdefault(rtype, []).append((jtype, name, value))
    out = ['/* Generated by build/prepare.py from the AAR R.txt with the app ids of aapt. Do not edit. */',
           f'package {pkg};', '', 'public final class R {']
    for rtype in sorted(by_type):
        out.append(f'  public static final class {rtype} {{')
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                out.append(f'    public static final int[] {name} = {value};')
            else:
                out.append(f'    public static final int {name} = {value};')
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


def write_r_classes(app_pkg, app_r_java, xs):
    app = parse_r_txt(R_TXT_DIR / 'R.txt')
    written = set()

    def emit(pkg, text):
        write_if_changed(R_SRC / pkg.replace('.', '/') / 'R.java', text.encode('utf-8'))
        written.add(pkg)

    emit(app_pkg, app_r_java)
    for pkg in EXTRA_R_PACKAGES:
        if pkg != app_pkg:
            emit(pkg, re.sub(r'^package [\w.]+;', f'package {pkg};', app_r_java, count=1, flags=re.M))
    lib = {}
    for x in xs:
        pkg = aar_package(x)
        rt = x / 'R.txt'
        if not pkg or not rt.exists() or pkg in written:
            continue
        ent = lib.setdefault(pkg, {})
        for key in parse_r_txt(rt):
            if key in app:
                ent[key] = app[key]
    for pkg, ent in sorted(lib.items()):
        if ent:
            emit(pkg, render_r(pkg, ent))
    # remove R files of packages no longer produced
    for rel, full in walk_files(R_SRC).items():
        if rel.endswith('R.java') and rel[:-len('/R.java')].replace('/', '.') not in written:
            full.unlink()
    log(f'R classes: {len(written)} packages in target/generated-sources/r')


# ----------------------------------------------------------------------------- 8. Robolectric
def write_test_config(app_pkg):
    cfg = TEST_CLASSES / 'com/android/tools/test_config.properties'
    text = ('# Generated by build/prepare.py for Robolectric\n'
            f'android_merged_manifest={MANIFEST.as_posix()}\n'
            f'android_resource_apk={AP_.as_posix()}\n'
            f'android_custom_package={app_pkg}\n')
    write_if_changed(cfg, text.encode('utf-8'))
    log(f'robolectric: {cfg.relative_to(ROOT)}')


# ----------------------------------------------------------------------------- main
def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else 'main'
    if mode == 'clean-aars':
        shutil.rmtree(TARGET / 'aars', ignore_errors=True)
        return
    if mode == 'main':
        sync_sources()
        xs = unpack_aar_classes(aar_list(AARS_MAIN), CLASSES, 'main')
        app_res, res_dirs = prepare_res(xs)
        shim = build_shim()
        pkg, r_java = run_aapt_link(app_res, res_dirs, shim)
        write_r_classes(pkg, r_java, xs)
        return
    if mode == 'test':
        main_names = {a.name for a in aar_list(AARS_MAIN)}
        test_only = [a for a in aar_list(AARS_ALL) if a.name not in main_names]
        # mirror them into target/aars/test (the test-only AARs, for people looking)
        aars_test = TARGET / 'aars/test'
        shutil.rmtree(aars_test, ignore_errors=True)
        aars_test.mkdir(parents=True)
        for a in test_only:
            shutil.copy2(a, aars_test / a.name)
        test_only = aar_list(aars_test)
        unpack_aar_classes(test_only, TEST_CLASSES, 'test')
        write_test_config(app_package() if MANIFEST.exists() else 'com.elnoza.clock')
        return
    die(f'unknown mode {mode}')


if __name__ == '__main__':
    main()
